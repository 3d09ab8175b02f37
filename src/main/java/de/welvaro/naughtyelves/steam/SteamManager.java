/*
 * Wraps the Steamworks user, stats and apps interfaces in static methods for achievements, integer
 * stats, leaderboard lookup and score upload. init must succeed first. It loads the native
 * libraries, creates the interfaces, records which achievements Steam knows, pumps callbacks from
 * the game loop and schedules shutdown for termination. Most methods do nothing or return a
 * neutral value until then. Stat increments work on a local cache that updateAllStats fills from
 * Steam. setScore uploads to the leaderboard that SteamCallbacks stores once a lookup answers.
 */
package de.welvaro.naughtyelves.steam;

import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamApps;
import com.codedisaster.steamworks.SteamException;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamUser;
import com.codedisaster.steamworks.SteamUserStats;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.GameListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SteamManager {
  /**
   * Filled in init from the achievement names Steam reports; the achievement methods ignore any
   * constant not listed here.
   */
  private static final List<Achievement> availableAchievements = new CopyOnWriteArrayList<>();
  /**
   * Local copy of each stat's value. Entries exist only after updateAllStats, and increaseStatI
   * adds to this copy rather than reading Steam.
   */
  private static final Map<SteamStat, Integer> statValues = new ConcurrentHashMap<>();

  /**
   * Set only at the end of a successful init.
   */
  private static boolean initialized;
  private static int appID;
  private static SteamUserStats stats;
  private static SteamUser steamUser;
  private static SteamApps apps;

  private SteamManager() {}

  /**
   * Returns false if Steam's native libraries cannot be loaded or Steam reports a failed start. On
   * success, callbacks run every loop tick and everything is disposed when the game terminates.
   */
  public static boolean init(int id) {
    appID = id;
    System.out.println("Initialise Steam client API ...");
    try {
      SteamAPI.loadLibraries();
      if (!SteamAPI.init()) {
        SteamAPI.printDebugInfo(System.err);
        return false;
      }
    } catch (SteamException e) {
      e.printStackTrace();
      return false;
    }

    registerInterfaces();

    // Each name Steam reports must match an Achievement constant exactly. Otherwise valueOf throws
    // IllegalArgumentException and init leaves initialized false.
    for (int i = 0; i < stats.getNumAchievements(); i++) {
      availableAchievements.add(Achievement.valueOf(stats.getAchievementName(i)));
    }

    SteamAPI.printDebugInfo(System.out);

    // Steam results such as received stats or a found leaderboard are delivered only while
    // runCallbacks is pumped. So it runs on each loop tick while the Steam client is running.
    Game.loop().attach(() -> {
      if (SteamAPI.isSteamRunning()) {
        SteamAPI.runCallbacks();
      }
    });

    System.out.println("Steam client API initialized...");

    initialized = true;
    // Disposes the interfaces before SteamAPI.shutdown. Returning true lets termination proceed.
    Game.addGameListener(new GameListener() {

      @Override
      public boolean terminating() {
        unregisterInterfaces();
        SteamAPI.shutdown();
        return true;
      }
    });

    return true;
  }

  public static void grantAchievement(final Achievement achievement) {
    if (!isInitialized() || !getAvailableAchievements().contains(achievement)) {
      return;
    }

    // An achievement Steam already shows as unlocked is neither set nor stored again.
    if (isAchieved(achievement)) {
      return;
    }

    stats.setAchievement(achievement.name());
    // storeStats sends the change to Steam; setAchievement alone only changes the local stats
    // state.
    stats.storeStats();
  }

  public static void clearAchievement(final Achievement achievement) {
    if (!isInitialized() || !getAvailableAchievements().contains(achievement)) {
      return;
    }

    stats.clearAchievement(achievement.name());
    stats.storeStats();
  }

  public static int getStatI(SteamStat stat) {
    if (!isInitialized()) {
      // -1 signals that init has not succeeded. A stat Steam does not know comes back as the
      // default 0.
      return -1;
    }
    return stats.getStatI(stat.name(), 0);
  }

  public static void setStatI(SteamStat stat, int value) {
    stats.setStatI(stat.name(), value);
    stats.storeStats();
  }

  public static void increaseStatI(SteamStat stat) {
    // Returns silently until updateAllStats has cached the stat. For example, a cached 4 becomes
    // 5, which is written both to the cache and to Steam.
    if (!initialized || !statValues.containsKey(stat)) {
      return;
    }

    int incValue = statValues.get(stat) + 1;
    statValues.put(stat, incValue);
    setStatI(stat, incValue);
  }

  public static void clearAllAchievements() {
    for (Achievement achievement : availableAchievements) {
      clearAchievement(achievement);
    }
    // Zeroes each SteamStat on Steam and in the cache. replace only changes stats already cached,
    // so no new entries appear. A single storeStats at the end sends all changes.
    for (SteamStat stat : SteamStat.values()) {
      stats.setStatI(stat.name(), 0);
      statValues.replace(stat, 0);
    }
    stats.storeStats();
  }

  public static boolean isAchieved(final Achievement achievement) {
    if (!isInitialized() || !getAvailableAchievements().contains(achievement)) {
      return false;
    }

    return stats.isAchieved(achievement.name(), false);
  }

  public static void findLeaderBoard(String leaderBoard) {
    if (!isInitialized()) {
      return;
    }

    // The lookup result arrives later through the user-stats callback, not as a return value.
    stats.findLeaderboard(leaderBoard);
  }

  public static void findOrCreateLeaderBoard(String leaderBoard, SteamUserStats.LeaderboardSortMethod leaderboardSortMethod, SteamUserStats.LeaderboardDisplayType leaderboardDisplayType) {
    if (!isInitialized()) {
      return;
    }

    stats.findOrCreateLeaderboard(leaderBoard, leaderboardSortMethod, leaderboardDisplayType);
  }

  public static void setScore(int score) {
    if (!isInitialized()) {
      return;
    }
    // Nothing is uploaded until a leaderboard lookup has set currentLeaderBoard. KeepBest makes
    // Steam keep the user's better score, and the empty array sends no score details.
    if (SteamCallbacks.currentLeaderBoard != null) {
      stats.uploadLeaderboardScore(SteamCallbacks.currentLeaderBoard, SteamUserStats.LeaderboardUploadScoreMethod.KeepBest, score, new int[0]);
    }
  }

  public static List<Achievement> getAvailableAchievements() {
    return availableAchievements;
  }

  public static SteamID getSteamUserID() {
    if (!isInitialized()) {
      return null;
    }
    return steamUser.getSteamID();
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static String getSteamLanguage() {
    if (!isInitialized()) {
      return null;
    }
    return apps.getCurrentGameLanguage();
  }

  public static void updateAllStats() {
    for (SteamStat stat : SteamStat.values()) {
      // Before init, getStatI yields -1, so each stat is cached as -1.
      statValues.put(stat, getStatI(stat));
    }
  }

  private static void registerInterfaces() {

    System.out.println("Register user ...");
    steamUser = new SteamUser(SteamCallbacks.userCallback);

    System.out.println("Register user stats callback ...");
    stats = new SteamUserStats(SteamCallbacks.userStatsCallback);
    // Asks Steam for the user's current stats; the answer comes through userStatsCallback.
    stats.requestCurrentStats();

    System.out.println("Register Apps ...");
    apps = new SteamApps();
    System.out.println("App build ID: " + apps.getAppBuildId());
    System.out.println("App owner: " + apps.getAppOwner().getAccountID());
    System.out.println("Current game language: " + apps.getCurrentGameLanguage());
    System.out.println("Available game languages: " + apps.getAvailableGameLanguages());
  }

  private static void unregisterInterfaces() {
    steamUser.dispose();
    stats.dispose();
    apps.dispose();
  }
}
