/*
 * Two stateless listener objects are kept in static fields, so SteamManager can hand the same
 * instances to steamworks4j whenever it needs them. Only two callbacks do any work: received stats
 * call back into SteamManager.updateAllStats, and a successful leaderboard lookup writes
 * currentLeaderBoard, the only mutable state here, which other code reads to know where scores go.
 */
package de.welvaro.naughtyelves.steam;

import com.codedisaster.steamworks.SteamAuth;
import com.codedisaster.steamworks.SteamAuthTicket;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamLeaderboardEntriesHandle;
import com.codedisaster.steamworks.SteamLeaderboardHandle;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUserCallback;
import com.codedisaster.steamworks.SteamUserStatsCallback;

/**
 * The callbacks SteamManager hands to steamworks4j. Received user stats refresh SteamManager's
 * cached stats, and a leaderboard that was found becomes the one scores are uploaded to. The other
 * callbacks are of no use to the game.
 */
public final class SteamCallbacks {
  /**
   * Set once Steam has found the leaderboard SteamManager looked for; null until then.
   */
  public static SteamLeaderboardHandle currentLeaderBoard;

  /**
   * Every method of this listener has an empty body, so auth session tickets, ticket validation,
   * microtransaction authorization and encrypted app tickets have no effect on the game.
   */
  public static final SteamUserCallback userCallback = new SteamUserCallback() {
    @Override
    public void onAuthSessionTicket(SteamAuthTicket authTicket, SteamResult result) {
    }

    @Override
    public void onValidateAuthTicket(SteamID steamID, SteamAuth.AuthSessionResponse authSessionResponse, SteamID ownerSteamID) {
    }

    @Override
    public void onMicroTxnAuthorization(int appID, long orderID, boolean authorized) {
    }

    @Override
    public void onEncryptedAppTicket(SteamResult result) {
    }
  };

  public static final SteamUserStatsCallback userStatsCallback = new SteamUserStatsCallback() {
    @Override
    public void onUserStatsReceived(long gameId, SteamID steamIDUser, SteamResult result) {
      // Runs for any gameId, user and result, failed requests included, so a failed stats request
      // also makes SteamManager reread its stats.
      SteamManager.updateAllStats();
    }

    @Override
    public void onUserStatsStored(long gameId, SteamResult result) {
    }

    @Override
    public void onUserStatsUnloaded(SteamID steamIDUser) {
    }

    @Override
    public void onUserAchievementStored(long gameId, boolean isGroupAchievement, String achievementName, int curProgress, int maxProgress) {
    }

    @Override
    public void onLeaderboardFindResult(SteamLeaderboardHandle leaderboard, boolean found) {
      // A lookup that finds nothing leaves the earlier handle in place. Only a found leaderboard
      // replaces it, so the latest successful lookup decides where scores go.
      if (found) {
        currentLeaderBoard = leaderboard;
      }
    }

    @Override
    public void onLeaderboardScoresDownloaded(SteamLeaderboardHandle leaderboard, SteamLeaderboardEntriesHandle entries, int numEntries) {
    }

    // The result of an upload, success or failure, new rank or unchanged score, is not acted on
    // here.
    @Override
    public void onLeaderboardScoreUploaded(boolean success, SteamLeaderboardHandle leaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious) {
    }

    @Override
    public void onNumberOfCurrentPlayersReceived(boolean success, int players) {
    }

    @Override
    public void onGlobalStatsReceived(long gameId, SteamResult result) {
    }
  };

  /**
   * Private because the class holds only static members.
   */
  private SteamCallbacks() {
  }
}
