// Stand-in for the engine's configuration, written only from the game's calls.
package de.welvaro.litiengine.configuration;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The configuration groups, read from and written to config.properties in the working directory
 * as lines of prefix, field name and value.
 */
public class Configuration {
  private static final String FILE = "config.properties";

  private final ClientConfiguration client = new ClientConfiguration();
  private final GraphicConfiguration graphics = new GraphicConfiguration();
  private final SoundConfiguration sound = new SoundConfiguration();
  private final DebugConfiguration debug = new DebugConfiguration();
  private final List<ConfigurationGroup> groups = new CopyOnWriteArrayList<>(List.of(this.client, this.graphics, this.sound, this.debug));

  public ClientConfiguration client() {
    return this.client;
  }

  public GraphicConfiguration graphics() {
    return this.graphics;
  }

  public SoundConfiguration sound() {
    return this.sound;
  }

  public DebugConfiguration debug() {
    return this.debug;
  }

  public void add(ConfigurationGroup group) {
    this.groups.add(group);
  }

  /**
   * Reads config.properties when it exists.
   */
  public void load() {
    File file = new File(FILE);
    if (!file.exists()) {
      return;
    }
    try {
      for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
        int split = line.indexOf('=');
        if (line.startsWith("#") || split < 0) {
          continue;
        }
        String key = line.substring(0, split).trim();
        for (ConfigurationGroup group : this.groups) {
          if (key.startsWith(group.getPrefix()) && group.set(key.substring(group.getPrefix().length()), line.substring(split + 1).trim())) {
            break;
          }
        }
      }
    } catch (IOException e) {
      System.err.println("Could not read " + FILE + ": " + e.getMessage());
    }
  }

  /**
   * Writes every group to config.properties.
   */
  public void save() {
    try (PrintWriter out = new PrintWriter(FILE, StandardCharsets.UTF_8)) {
      for (ConfigurationGroup group : this.groups) {
        for (Field field : group.getSettings()) {
          out.println(group.getPrefix() + field.getName() + "=" + field.get(group));
        }
      }
    } catch (IOException | IllegalAccessException e) {
      System.err.println("Could not write " + FILE + ": " + e.getMessage());
    }
  }
}
