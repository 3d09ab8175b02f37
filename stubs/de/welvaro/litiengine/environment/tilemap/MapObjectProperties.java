// Stand-in for the engine's custom properties, written only from the game's calls.
package de.welvaro.litiengine.environment.tilemap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The custom properties of a map object or of the entity made from it.
 */
public class MapObjectProperties {
  private final Map<String, String> values = new ConcurrentHashMap<>();

  /**
   * Null when the property is absent.
   */
  public String getStringValue(String name) {
    return this.values.get(name);
  }

  public boolean getBoolValue(String name) {
    return Boolean.parseBoolean(this.values.get(name));
  }

  public <T extends Enum<T>> T getEnumValue(String name, Class<T> type, T defaultValue) {
    String value = this.values.get(name);
    try {
      return value == null ? defaultValue : Enum.valueOf(type, value.toUpperCase());
    } catch (IllegalArgumentException e) {
      return defaultValue;
    }
  }

  public void putAll(MapObjectProperties other) {
    this.values.putAll(other.values);
  }

  void set(String name, String value) {
    this.values.put(name, value);
  }
}
