// Stand-in for the engine's math helper, written only from the game's calls.
package de.welvaro.litiengine.util;

/**
 * Clamping.
 */
public final class MathUtilities {
  private MathUtilities() {
  }

  public static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  public static float clamp(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }
}
