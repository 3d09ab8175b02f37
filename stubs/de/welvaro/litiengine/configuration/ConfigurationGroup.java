// Stand-in for the engine's configuration group, written only from the game's calls.
package de.welvaro.litiengine.configuration;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of settings: its fields are the settings, written to config.properties with the prefix
 * of its {@link ConfigurationGroupInfo}.
 */
public class ConfigurationGroup {
  String getPrefix() {
    ConfigurationGroupInfo info = this.getClass().getAnnotation(ConfigurationGroupInfo.class);
    return info == null ? this.getClass().getSimpleName().toUpperCase() + "_" : info.prefix();
  }

  List<Field> getSettings() {
    List<Field> fields = new ArrayList<>();
    for (Field field : this.getClass().getDeclaredFields()) {
      if (!Modifier.isStatic(field.getModifiers())) {
        field.setAccessible(true);
        fields.add(field);
      }
    }
    return fields;
  }

  /**
   * Sets the named field from its text, as its type reads it.
   */
  boolean set(String fieldName, String value) {
    for (Field field : this.getSettings()) {
      if (!field.getName().equals(fieldName)) {
        continue;
      }
      try {
        Class<?> type = field.getType();
        if (type == boolean.class) {
          field.setBoolean(this, Boolean.parseBoolean(value));
        } else if (type == int.class) {
          field.setInt(this, Integer.parseInt(value));
        } else if (type == float.class) {
          field.setFloat(this, Float.parseFloat(value));
        } else if (type == double.class) {
          field.setDouble(this, Double.parseDouble(value));
        } else if (type.isEnum()) {
          field.set(this, Enum.valueOf(type.asSubclass(Enum.class), value));
        } else {
          field.set(this, value);
        }
        return true;
      } catch (IllegalAccessException | IllegalArgumentException e) {
        System.err.println("Invalid setting " + this.getPrefix() + fieldName + "=" + value);
        return false;
      }
    }
    return false;
  }
}
