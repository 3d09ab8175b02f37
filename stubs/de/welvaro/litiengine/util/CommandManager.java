// Stand-in for the engine's console commands, written only from the game's calls.
package de.welvaro.litiengine.util;

import de.welvaro.litiengine.Game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Reads commands from standard input: the first word picks the bound command, which gets all words
 * and runs on the loop thread.
 */
public class CommandManager {
  private final Map<String, Predicate<String[]>> commands = new ConcurrentHashMap<>();
  private volatile boolean running;

  public void bind(String command, Predicate<String[]> action) {
    this.commands.put(command, action);
  }

  public void start() {
    this.running = true;
    Thread thread = new Thread(() -> {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
        String line;
        while (this.running && (line = in.readLine()) != null) {
          this.execute(line.trim().split("\\s+"));
        }
      } catch (IOException e) {
        System.err.println("Console input ended: " + e.getMessage());
      }
    }, "command-manager");
    thread.setDaemon(true);
    thread.start();
  }

  public void terminate() {
    this.running = false;
  }

  private void execute(String[] args) {
    Predicate<String[]> command = this.commands.get(args[0]);
    if (command == null) {
      System.out.println("Unknown command: " + args[0]);
      return;
    }
    Game.loop().perform(0, () -> System.out.println(args[0] + (command.test(args) ? " done" : " failed")));
  }
}
