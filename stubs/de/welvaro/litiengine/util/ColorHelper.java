// Stand-in for the engine's colour helper, written only from the game's calls.
package de.welvaro.litiengine.util;

import java.awt.Color;

/**
 * Reads colours written as #AARRGGBB or #RRGGBB.
 */
public final class ColorHelper {
  private ColorHelper() {
  }

  public static Color decode(String color) {
    long value = Long.parseLong(color.substring(1), 16);
    if (color.length() == 9) {
      return new Color((int) (value >> 16 & 0xff), (int) (value >> 8 & 0xff), (int) (value & 0xff), (int) (value >> 24 & 0xff));
    }
    return new Color((int) value);
  }
}
