/*
 * Holds the name of the Steam leaderboard used for playthrough time.
 */
package de.welvaro.naughtyelves.steam;

public final class Leaderboards {
  public static final String PLAYTHROUGH_TIME = "time-playthrough";
  
  private Leaderboards() {}
}
