/*
 * Checks SteamManager when no Steam client is running: init answers false, the getters give null
 * and -1, and grant, increase and setScore return without throwing. Leaderboard-find results are
 * then fed straight into the callback. After that, only a result flagged as found sets
 * currentLeaderBoard, and a later not-found result leaves it alone.
 */
package de.welvaro.naughtyelves.steam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.codedisaster.steamworks.SteamLeaderboardHandle;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

/**
 * Job 15 without a Steam client: init answers false and every guarded call stays a no-op; the
 * callbacks keep only a leaderboard that was found.
 */
class SteamTest {
  @Test
  void withoutSteamTheGameGoesOnAndOnlyFoundLeaderboardsAreKept() throws Exception {
    assertFalse(SteamManager.init(0));
    assertFalse(SteamManager.isInitialized());
    assertNull(SteamManager.getSteamLanguage());
    assertEquals(-1, SteamManager.getStatI(SteamStat.STAT_ELF_KILLED));
    SteamManager.grantAchievement(Achievement.ACH_KILL_ELF);
    SteamManager.increaseStatI(SteamStat.STAT_CANDLES);
    SteamManager.setScore(100);

    // The long constructor is reached by reflection. Handles 1, 2 and 3 are separate objects, so
    // assertSame can tell them apart.
    Constructor<SteamLeaderboardHandle> handle = SteamLeaderboardHandle.class.getDeclaredConstructor(long.class);
    handle.setAccessible(true);
    SteamLeaderboardHandle found = handle.newInstance(1L);
    // The not-found result comes first, so currentLeaderBoard is still null afterwards.
    SteamCallbacks.userStatsCallback.onLeaderboardFindResult(handle.newInstance(2L), false);
    assertNull(SteamCallbacks.currentLeaderBoard);
    SteamCallbacks.userStatsCallback.onLeaderboardFindResult(found, true);
    assertSame(found, SteamCallbacks.currentLeaderBoard);
    SteamCallbacks.userStatsCallback.onLeaderboardFindResult(handle.newInstance(3L), false);
    assertSame(found, SteamCallbacks.currentLeaderBoard);
  }
}
