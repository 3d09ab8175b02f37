/*
 * Drives the gameplay flow through static state: the selected campaign and level, the current
 * GameState, and callbacks scheduled on the game loop. loadLevel fades out, loads the map named
 * after campaign and level, fades in and calls onLevelLoaded, which runs the campaign's load
 * action and then shows the level's help before handing control to the player. endLevel runs the
 * campaign's end action, plays the cheer and either moves to the scoreboard or ends the campaign.
 * selectCampaign must have been called before levels are loaded or ended, since those steps read
 * currentCampaign.
 */
package de.welvaro.naughtyelves.progress;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.graphics.Camera;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.SFXPlayback;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.naughtyelves.NaughtyElves;
import de.welvaro.naughtyelves.entities.Door;
import de.welvaro.naughtyelves.entities.Elf;
import de.welvaro.naughtyelves.entities.Santa;
import de.welvaro.naughtyelves.environment.WeatherManager;
import de.welvaro.naughtyelves.graphics.DynamicPositionLockCamera;
import de.welvaro.naughtyelves.statistics.TileStatistics;
import de.welvaro.naughtyelves.steam.Achievement;
import de.welvaro.naughtyelves.steam.SteamManager;
import de.welvaro.naughtyelves.ui.MainScreen;
import de.welvaro.naughtyelves.ui.MenuScreen;

/**
 * Manager for the gameplay logic.
 *
 */
public final class GameManager {
  /**
   * Name of the environment entity the camera is pointed at when the classic campaign ends.
   */
  public static final String ENDGAME_PROP = "END-GAME-PROP";

  public enum GameState {
    MENU, INGAME, INGAME_MENU, INGAME_HELP, SCOREBOARD, LOADING, ENDED
  }

  /**
   * The index of the level that is currently loaded.
   */
  private static int currentLevel = -1;
  private static Campaign currentCampaign;

  /**
   * Index order matters: selectCampaign(0) picks the classic campaign and 1 picks GOTD. Both are
   * built during class initialization, which also loads their preview images.
   */
  private final static Campaign[] campaigns = new Campaign[]{new ClassicCampaign(), new GOTDCampaign()};
  public static final int FADE_DURATION = 800;
  /**
   * Game loop tick count recorded in onLevelLoaded.
   */
  private static long lastLevelLoad;
  private static GameState gameState;
  private static boolean cameraInitialized;

  /**
   * Kept so cancelCheerJingle can stop the win jingle started by cheer.
   */
  private static SFXPlayback cheerJinglePlayback;

  private GameManager() {
  }

  public static void selectLevel(int level) {
    // Only records the number; nothing is loaded.
    currentLevel = level;
  }

  public static void selectCampaign(int campaign) {
    currentCampaign = campaigns[campaign];
  }

  public static void setMusic(int track) {
    // Track numbers map to files music-1.ogg, music-2.ogg and so on.
    Game.audio().playMusic(Resources.sounds().get(String.format("music-%d.ogg", track)));
  }

  /**
   * Open the {@link Door} with the tag <code>end_door</code> which is usually open at the end of a level.
   */
  public static void openEndDoor() {
    // only open end door if no elves are left alive
    if (getNumberOfAliveElves() > 0) {
      return;
    }

    // Opens every door tagged end_door in the current environment; if none exist nothing happens.
    for (Door door : Game.world().environment().getByTag(Door.class, "end_door")) {
      door.open();
    }
  }

  public static Campaign[] getCampaigns() {
    return campaigns;
  }

  /**
   * This method is triggered when the classic campaign ends.
   */
  public static void endClassicCampaign() {
    openEndDoor();

    // looking for achievement ACH_FAST_CHRISTMAS
    if (ScoreManager.getCampaignTime() < 1200000) {
      SteamManager.grantAchievement(Achievement.ACH_FAST_CHRISTMAS);
    }

    Santa.instance().setPlayerState(Santa.PlayerState.LOCKED);

    SteamManager.grantAchievement(Achievement.ACH_FINISH_LEVEL15);

    // move the camera to the end game prop
    IEntity endGameProp = Game.world().environment().get(ENDGAME_PROP);
    // Refocusing is skipped when the prop is missing or the camera is not a
    // DynamicPositionLockCamera, such as the plain Camera set in tile-metrics mode.
    if (endGameProp != null && Game.world().camera() instanceof DynamicPositionLockCamera camera) {
      camera.setStaticFocus(endGameProp.getCenter());
    }

    // Santa stays locked during the 8000 delay; afterwards the game switches to ENDED, submits the
    // total score outside debug mode, shows the end menu and unlocks GOTD.
    Game.loop().perform(8000, () -> {
      GameManager.setState(GameState.ENDED);

      if (!Game.isDebug()) {
        SteamManager.setScore(ScoreManager.getTotalScore());
      }

      MainScreen.instance().showEndGameMenu();

      unlockCampaign(Campaign.CampaignName.GOTD);
    });
  }

  public static void unlockCampaign(Campaign.CampaignName campaign) {
    // Acts only the first time: once a CampaignStat for the campaign is in the save, later calls
    // do nothing, so the unlock message appears once.
    if (ScoreManager.getSave().getStats(campaign) == null) {
      // For GOTD the key is unlock_campaign_gotd.
      MainScreen.instance().unlock(String.format("unlock_campaign_%s", campaign.name().toLowerCase()));
      ScoreManager.getSave().getCampaignStats().add(new CampaignStat(campaign));
      ScoreManager.saveGame();
    }
  }

  public static void endGotdCampaign() {
    Santa.instance().setPlayerState(Santa.PlayerState.LOCKED);

    Game.loop().perform(5000, () -> {
      GameManager.setState(GameState.ENDED);

      MainScreen.instance().showEndGameMenu();
    });
  }

  /**
   * Load a level from a map file.
   *
   * @param level   The index of the level that is to be loaded.
   */
  public static void loadLevel(Campaign campaign, int level) {
    // Negative levels, including the initial -1, are ignored and leave all state untouched.
    if (level < 0) {
      return;
    }

    currentLevel = level;
    if (NaughtyElves.ELVES_DEBUG_CONFIG.isStatisticsTileMetrics()) {
      TileStatistics.reset();
    }

    setState(GameState.LOADING);
    // let the previous environment fade-out
    Game.window().getRenderComponent().fadeOut(GameManager.FADE_DURATION);
    // Runs once the fade-out has had FADE_DURATION to finish; the map name comes from
    // getLevelName, e.g. classic_3.
    Game.loop().perform(GameManager.FADE_DURATION, () -> {

      // load the new environment
      Game.world().loadEnvironment(new Environment(getLevelName(campaign, level)));

      // create a new camera if there is no one yet
      if (!cameraInitialized) {
        Game.world().setCamera(new DynamicPositionLockCamera(Santa.instance()));
      }
    });

    // Scheduled 200 after the environment load so the new map is in place before it fades in.
    Game.loop().perform(GameManager.FADE_DURATION + 200, () -> {
      // let the new loaded environment fade-in
      Game.window().getRenderComponent().fadeIn(GameManager.FADE_DURATION);

      // reset the sleigh
      MainScreen.instance().getHud().resetSleighPosition();

      // Level-loaded actions are read from currentCampaign, not from the campaign argument.
      onLevelLoaded(level);
    });
  }

  public static int getCurrentLevel() {
    return currentLevel;
  }

  public static String getCurrentLevelName() {
    return getLevelName(currentCampaign, currentLevel);
  }

  public static Campaign getCurrentCampaign() {
    return currentCampaign;
  }

  public static long getLastLevelLoad() {
    return lastLevelLoad;
  }

  public static int getNumberOfAliveElves() {
    return (int) Game.world().environment().getEntities(Elf.class).stream().filter(e -> !e.isDead()).count();
  }

  public static int getNumberOfElves() {
    return Game.world().environment().getEntities(Elf.class).size();
  }

  public static GameState getState() {
    return gameState;
  }

  public static void restartLevel() {
    // loadLevel only schedules its work, so the INGAME state and normal time scale below take
    // effect at once, replacing the LOADING state loadLevel just set.
    loadLevel(currentCampaign, currentLevel);
    setState(GameState.INGAME);
    Game.loop().setTimeScale(1.0f);
  }

  public static void setState(GameState state) {
    gameState = state;
  }

  private static void onLevelLoaded(int levelId) {
    lastLevelLoad = Game.loop().getTicks();
    ScoreManager.startLevel();

    // Levels without an entry in the campaign's map run no load action.
    if (currentCampaign.getLevelLoadedActions().containsKey(levelId)) {
      currentCampaign.getLevelLoadedActions().get(levelId).run();
    }

    // quickly scroll through the level if the corresponding debug setting is enabled
    if (NaughtyElves.ELVES_DEBUG_CONFIG.isStatisticsTileMetrics()) {
      // Tile-metrics mode swaps in a plain camera centered on the map and applies the debug render
      // scale and time scale.
      TileStatistics.init();
      Game.world().setCamera(new Camera());
      Game.world().camera().setClampToMap(true);
      Game.world().camera().setFocus(Game.world().environment().getCenter());
      Game.graphics().setBaseRenderScale(NaughtyElves.ELVES_DEBUG_CONFIG.getStatisticsRenderScale());
      Game.loop().setTimeScale(NaughtyElves.ELVES_DEBUG_CONFIG.getStatisticsTimeScale());
    }

    WeatherManager.randomize();

    // Help appears FADE_DURATION later, after the fade-in; in tile-metrics mode it is skipped, so
    // the completion steps below do not run.
    Game.loop().perform(GameManager.FADE_DURATION, () -> {
      if (!NaughtyElves.ELVES_DEBUG_CONFIG.isStatisticsTileMetrics()) {
        // Runs after the last help screen is dismissed, or at once if the level has no help, and
        // gives control to the player.
        getCurrentCampaign().showHelp(levelId, () -> {
          setState(GameState.INGAME);
          Santa.instance().setPlayerState(Santa.PlayerState.CONTROLLABLE);
          Game.loop().setTimeScale(1.0f);
          // Shows for example "Level 3" behind the localized ui_level prefix.
          MainScreen.instance().getHud().setStatus(Resources.strings().get("ui_level") + " " + levelId);
        });
      }
    });
  }

  public static String getLevelName(Campaign campaign, int level) {
    // Lower-cased campaign name plus level number, e.g. GOTD level 1 gives gotd_1; the same string
    // names the map loaded.
    return String.format("%s_%d", campaign.getName().toString().toLowerCase(), level);
  }

  public static void backToMenu() {
    WeatherManager.setWeather(null);
    // Restores normal speed, since showing help sets the time scale to 0.
    Game.loop().setTimeScale(1.0f);
    Game.window().getRenderComponent().fadeOut(GameManager.FADE_DURATION);
    Game.loop().perform(GameManager.FADE_DURATION, () -> {
      setState(GameState.MENU);
      Game.screens().display(MenuScreen.instance());
      Game.window().getRenderComponent().fadeIn(GameManager.FADE_DURATION);
    });
  }

  public static boolean isLastLevelOfCampaign() {
    // Levels are numbered from 1, so only level 15 counts for the classic campaign and level 1 for
    // GOTD.
    return currentLevel == getCurrentCampaign().getNumberOfLevels();
  }

  public static void endLevel() {
    // The end action runs before cheer stops the level timer and ends the level in ScoreManager.
    if (currentCampaign.getEndLevelActions().containsKey(currentLevel)) {
      currentCampaign.getEndLevelActions().get(currentLevel).run();
    }

    cheer();
    if (GameManager.isLastLevelOfCampaign()) {
      // On the last level the campaign-specific ending takes over instead of the scoreboard.
      switch (getCurrentCampaign().getName()) {
        case CLASSIC:
          GameManager.endClassicCampaign();
          break;
        case GOTD:
          GameManager.endGotdCampaign();
          break;
        default:
          throw new IllegalStateException("Unexpected value: " + getCurrentCampaign().getName());
      }

    } else {
      GameManager.setState(GameState.SCOREBOARD);
    }
  }

  /**
   * Stops the level timer, updates HUD and scoreboard, stops the music, starts the win jingle and
   * locks Santa facing down in the cheer animation.
   */
  private static void cheer() {
    ScoreManager.stopLevelTimer();
    MainScreen.instance().getHud().endLevel();
    MainScreen.instance().updateScoreboard();
    ScoreManager.endLevel();
    // stop the background music / sound
    Game.audio().stopMusic();
    cheerJinglePlayback = Game.audio().playSound(Resources.sounds().get("win-jingle.ogg"));
    Santa.instance().setFacingDirection(Direction.DOWN);
    Santa.instance().animations().play("santa-cheer");
    Santa.instance().setPlayerState(Santa.PlayerState.LOCKED);
  }

  public static void cancelCheerJingle() {
    // Does nothing if no jingle has been played yet.
    if (cheerJinglePlayback != null) {
      cheerJinglePlayback.cancel();
    }
  }
}
