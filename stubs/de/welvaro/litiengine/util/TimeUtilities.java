// Stand-in for the engine's time formatting, written only from the game's calls.
package de.welvaro.litiengine.util;

/**
 * Formats milliseconds as a timer.
 */
public final class TimeUtilities {
  /**
   * Timer formats; MM_SS_0 is minutes, seconds and tenths, e.g. 01:05.3.
   */
  public enum TimerFormat {
    MM_SS_0
  }

  private TimeUtilities() {
  }

  public static String toTimerFormat(long ms, TimerFormat format) {
    return String.format("%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
  }
}
