/*
 * Keeps the current level's counters and score as static state and merges them into the loaded
 * SaveGame when the level ends. startLevel resets the per-level counters, and gameplay code calls
 * the count methods while the level runs. endLevel then counts leftover candy projectiles, freezes
 * the level time and calls saveGame. saveGame finds or creates the campaign and level entries,
 * updates their best, least, most and total values, and writes the whole save as XML. Knockouts
 * that follow each other quickly form a streak that multiplies their points.
 */
package de.welvaro.naughtyelves.progress;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.util.io.XmlUtilities;
import de.welvaro.naughtyelves.entities.CandyCaneProjectile;
import de.welvaro.naughtyelves.entities.Elf;
import de.welvaro.naughtyelves.entities.Present;
import de.welvaro.naughtyelves.steam.Achievement;
import de.welvaro.naughtyelves.steam.SteamManager;
import de.welvaro.naughtyelves.steam.SteamStat;

import jakarta.xml.bind.JAXBException;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScoreManager {
  /**
   * Uses the same unit as Game.time().since. A gap above 5000 since the previous knockout restarts
   * the streak at 1.
   */
  private static final int SCORE_STREAK_DELAY = 5000;
  private static final String SAVEGAME_FOLDER = "saves";

  /**
   * Copy-on-write, so callers of getCollectedPresents can iterate the list while presents are
   * still being added.
   */
  private static final List<Present> collectedPresents = new CopyOnWriteArrayList<>();

  private static SaveGame save;

  /**
   * Starts at -1 and is never reset by startLevel; knockOutStreak isn't reset there either, so a
   * streak can continue into the next level within the delay.
   */
  private static long lastKnockOut = -1;
  private static int highestStreak;
  private static int knockOutStreak;
  private static int knockoutScore;

  /**
   * Written only by stopLevelTimer; while the game is in progress, getLevelTime reads the live
   * clock instead.
   */
  private static long levelTime;

  private static int snowballsThrown;
  private static int snowballsMissed;

  private static int candyThrown;
  private static int candyWasted;
  private static int candlesHit;

  private static int availableCandy;

  private ScoreManager() {
  }

  static {
    // Runs on first use of the class, so a save object exists before any other call. A missing or
    // unreadable file produces a new, empty save.
    loadGame("santa");
  }

  public static long getLevelTime() {
    // While in game, returns the time since the map loaded; otherwise returns the value frozen by
    // stopLevelTimer.
    return GameManager.getState() == GameManager.GameState.INGAME ? Game.time().sinceEnvironmentLoad() : ScoreManager.levelTime;
  }

  public static int getKnockoutScore() {
    return knockoutScore;
  }

  /**
   * For example, 500 knockout points, 2 candles hit, 1 wasted cane and 3 missed snowballs give 500
   * + 200 - 20 - 60 = 620.
   */
  public static int getScore() {
    int score = ScoreManager.getKnockoutScore();
    score += candlesHit * Scores.SCORE_CANDLE;
    score += candyWasted * Scores.MALUS_CANDY_WASTED;
    score += snowballsMissed * Scores.MALUS_SNOWBALL_MISSED;

    return score;
  }

  public static long getCampaignTime() {
    // Sums the stored best time of every level in the current campaign, not the time of the level
    // in progress.
    return ScoreManager.getSave().getStats(GameManager.getCurrentCampaign().getName()).getLevelStats().stream().mapToLong(LevelStat::getBestTime).sum();
  }

  public static int getTotalScore() {
    // Adds up each level's stored best score across all campaigns.
    return ScoreManager.getSave().getCampaignStats().stream().mapToInt(campaign -> campaign.getLevelStats().stream().mapToInt(LevelStat::getBestScore).sum()).sum();
  }

  public static void pickupCandyCane() {
    availableCandy++;
  }

  public static void countSnowballThrow() {
    snowballsThrown++;
  }

  public static void countSnowballMiss() {
    snowballsMissed++;
  }

  public static void countCandyThrow() {
    // Without a cane in hand the throw isn't counted, which keeps availableCandy from going
    // negative.
    if (availableCandy <= 0) {
      return;
    }
    candyThrown++;

    availableCandy--;
  }

  public static void countCandleHit() {
    candlesHit++;
  }

  public static void countWastedCandy() {
    // Overwrites rather than adds: the value is the number of candy-cane projectiles still in the
    // environment at the moment of the call.
    candyWasted = Game.world().environment().getEntities(CandyCaneProjectile.class).size();
  }

  public static void countKnockout(Elf elf) {
    if (Game.time().since(lastKnockOut) > SCORE_STREAK_DELAY) {
      knockOutStreak = 0;
    }

    knockOutStreak++;

    if (knockOutStreak > highestStreak) {
      highestStreak = knockOutStreak;
    }

    // Example: three knockouts of elves with no bonus, each within the delay of the one before,
    // score 100, 200 and 300. If the third were a Grinch it would score 3 * (100 + 75) = 525.
    int scoreToAdd = knockOutStreak * (Scores.SCORE_KNOCKOUT + Scores.getBonus(elf));

    knockoutScore += scoreToAdd;
    lastKnockOut = Game.time().now();

    SteamManager.grantAchievement(Achievement.ACH_KILL_ELF);
    SteamManager.increaseStatI(SteamStat.STAT_ELF_KILLED);

    // The stat is read after the increment so the thresholds see the new total. Every threshold
    // already reached is requested again on each later knockout.
    int killed = SteamManager.getStatI(SteamStat.STAT_ELF_KILLED);
    if (killed >= 25) {
      SteamManager.grantAchievement(Achievement.ACH_KILL_ELF_25);
    }
    if (killed >= 50) {
      SteamManager.grantAchievement(Achievement.ACH_KILL_ELF_50);
    }
    if (killed >= 100) {
      SteamManager.grantAchievement(Achievement.ACH_KILL_ELF_100);
    }
    if (killed >= 250) {
      SteamManager.grantAchievement(Achievement.ACH_KILL_ELF_250);
    }
  }

  public static void startLevel() {
    // The starting canes come from the campaign's amount for this level number, or 0 if no amount
    // is set.
    availableCandy = GameManager.getCurrentCampaign().getAmountOfCandyCanes().getOrDefault(GameManager.getCurrentLevel(), 0);
    knockoutScore = 0;
    snowballsThrown = 0;
    snowballsMissed = 0;
    highestStreak = 0;
    candyThrown = 0;
    candyWasted = 0;
    candlesHit = 0;

    collectedPresents.clear();
  }

  public static void endLevel() {
    // When the current level is -1, achievements and saving are both skipped.
    if (GameManager.getCurrentLevel() == -1) {
      return;
    }

    if (snowballsMissed == 0) {
      SteamManager.grantAchievement(Achievement.ACH_DONT_MISS);
    }

    // These steps must run in this order, because saveGame reads candyWasted and levelTime.
    ScoreManager.countWastedCandy();
    ScoreManager.stopLevelTimer();
    ScoreManager.saveGame();
  }

  public static void collectPresent(Present present) {
    collectedPresents.add(present);

    // Ends the level once the number of collected presents equals the number of elves. Because
    // this is an equality check, presents collected beyond that count don't end the level again.
    if (ScoreManager.collectedPresents.size() == GameManager.getNumberOfElves()) {
      GameManager.endLevel();
    }
  }

  public static List<Present> getCollectedPresents() {
    return collectedPresents;
  }

  public static SaveGame getSave() {
    return save;
  }

  public static long getLastKnockOut() {
    return lastKnockOut;
  }

  public static int getHighestStreak() {
    return highestStreak;
  }

  public static int getKnockOutStreak() {
    return knockOutStreak;
  }

  public static int getSnowballsThrown() {
    return snowballsThrown;
  }

  public static int getSnowballsMissed() {
    return snowballsMissed;
  }

  public static int getCandyThrown() {
    return candyThrown;
  }

  public static int getCandyWasted() {
    return candyWasted;
  }

  public static int getCandlesHit() {
    return candlesHit;
  }

  public static int getAvailableCandy() {
    return availableCandy;
  }

  public static void saveGame() {
    File dir = new File(SAVEGAME_FOLDER);
    File file = new File(ScoreManager.getSaveFileName(ScoreManager.save.getPlayer()));
    // Creates the folder and an empty file if they don't exist yet. An IOException is only
    // printed, and the save still goes on.
    if (!file.exists()) {
      try {
        dir.mkdirs();
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    ScoreManager.save.setLastSave(new Date());
    // Finds or creates the entries for the current campaign and level, so the first save of a
    // level adds them to the tree that gets written.
    CampaignStat campaignStats = ScoreManager.save.getStats(GameManager.getCurrentCampaign().getName());
    if (campaignStats == null) {
      campaignStats = new CampaignStat(GameManager.getCurrentCampaign().getName());
      ScoreManager.save.getCampaignStats().add(campaignStats);
    }

    LevelStat levelStats = campaignStats.getStats(GameManager.getCurrentLevelName());
    if (levelStats == null) {
      levelStats = new LevelStat(GameManager.getCurrentLevelName());
      campaignStats.getLevelStats().add(levelStats);
    }

    // Each helper compares this run with the stored values, and the totals accumulate across every
    // save of the level.
    saveSnowballStats(levelStats);
    saveCandyStats(levelStats);
    saveCandleStats(levelStats);
    saveMetaStats(levelStats);

    // Rewrites the entire save, including all campaigns, each time.
    XmlUtilities.save(ScoreManager.save, file.getAbsolutePath());
  }

  public static void loadGame(String playerName) {
    File file = new File(getSaveFileName(playerName));
    try {
      // On a read or URL error, starts a fresh save under the same player name. Nothing is written
      // to disk until saveGame runs.
      ScoreManager.save = XmlUtilities.read(SaveGame.class, file.toURI().toURL());
    } catch (JAXBException | MalformedURLException e) {
      System.out.printf("SaveGame '%s' could not be loaded. Creating new SaveGame '%s'.%n", playerName, playerName);
      ScoreManager.save = new SaveGame(playerName);
    }
  }

  private static void saveMetaStats(LevelStat stats) {
    stats.setTimesPlayed(stats.getTimesPlayed() + 1);
    if (getScore() > stats.getBestScore()) {
      stats.setBestScore(getScore());
    }
    // A stored best time of 0 counts as unset, so the first run always sets it; after that, only a
    // lower time replaces it.
    if (stats.getBestTime() == 0 || levelTime < stats.getBestTime()) {
      stats.setBestTime(levelTime);
    }
    if (highestStreak > stats.getLongestStreak()) {
      stats.setLongestStreak(ScoreManager.highestStreak);
    }
    if (ScoreManager.getScore() > stats.getBestScore()) {
      stats.setBestScore(ScoreManager.getScore());
    }
  }

  public static void stopLevelTimer() {
    ScoreManager.levelTime = Game.time().sinceEnvironmentLoad();
  }

  private static void saveCandleStats(LevelStat stats) {
    // A stored 0 counts as no value yet, so any run replaces a stored 0.
    if (stats.getLeastCandlesHit() == 0 || ScoreManager.getCandlesHit() < stats.getLeastCandlesHit()) {
      stats.setLeastCandlesHit(ScoreManager.getCandlesHit());
    }

    if (ScoreManager.getCandlesHit() > stats.getMostCandlesHit()) {
      stats.setMostCandlesHit(ScoreManager.getCandlesHit());
    }

    stats.setTotalCandlesHit(stats.getTotalCandlesHit() + ScoreManager.getCandlesHit());
  }

  private static void saveCandyStats(LevelStat stats) {
    // Candy stats are written only for a level with candy canes, held or thrown, at save time.
    if (ScoreManager.availableCandy + ScoreManager.candyThrown == 0) {
      return;
    }

    if (stats.getLeastCandyThrown() == 0 || ScoreManager.getCandyThrown() < stats.getLeastCandyThrown()) {
      stats.setLeastCandyThrown(ScoreManager.getCandyThrown());
    }

    if (ScoreManager.getCandyThrown() > stats.getMostCandyThrown()) {
      stats.setMostCandyThrown(ScoreManager.getCandyThrown());
    }

    if (ScoreManager.getCandyWasted() < stats.getLeastCandyWasted()) {
      stats.setLeastCandyWasted(ScoreManager.getCandyWasted());
    }

    if (ScoreManager.getCandyWasted() > stats.getMostCandyWasted()) {
      stats.setMostCandyWasted(ScoreManager.getCandyWasted());
    }

    stats.setTotalCandyThrown(stats.getTotalCandyThrown() + ScoreManager.getCandyThrown());
    stats.setTotalCandyWasted(stats.getTotalCandyWasted() + ScoreManager.getCandyWasted());
  }

  private static void saveSnowballStats(LevelStat stats) {
    // Uses the same zero-means-unset rule for the fewest snowballs thrown.
    if (stats.getLeastSnowballsThrown() == 0 || ScoreManager.getSnowballsThrown() < stats.getLeastSnowballsThrown()) {
      stats.setLeastSnowballsThrown(ScoreManager.getSnowballsThrown());
    }

    if (ScoreManager.getSnowballsMissed() < stats.getLeastSnowballsMissed()) {
      stats.setLeastSnowballsMissed(ScoreManager.getSnowballsMissed());
    }

    if (ScoreManager.getSnowballsThrown() > stats.getMostSnowballsThrown()) {
      stats.setMostSnowballsThrown(ScoreManager.getSnowballsThrown());
    }

    if (ScoreManager.getSnowballsMissed() > stats.getMostSnowballsMissed()) {
      stats.setMostSnowballsMissed(ScoreManager.getSnowballsMissed());
    }

    stats.setTotalSnowballsThrown(stats.getTotalSnowballsThrown() + ScoreManager.getSnowballsThrown());
    stats.setTotalSnowballsMissed(stats.getTotalSnowballsMissed() + ScoreManager.getSnowballsMissed());
  }

  private static String getSaveFileName(String playerName) {
    // For example, player "santa" maps to "saves/santa.sav", a path relative to the working
    // directory.
    return String.format("%s/%s.sav", ScoreManager.SAVEGAME_FOLDER, playerName);
  }
}
