/*
 * Runs the in-game screen. It builds the pause menu, settings, controls, exit confirmation,
 * end-of-level, end-of-game and score overlays, the HUD and an unlock ribbon as components of one
 * screen. updateMenuTransform derives the layout from the window resolution before
 * initializeComponents builds anything, and prepare loads the current level and hides the
 * overlays. The show methods hide every component and then reveal the chosen view. Opening the
 * pause menu sets state INGAME_MENU with time scale zero, and resume sets INGAME with time scale
 * one. Cancel and menu input both debounce on ElvesMenu.lastMenuInput.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.animation.Animation;
import de.welvaro.litiengine.graphics.animation.AnimationListener;
import de.welvaro.litiengine.gui.Menu;
import de.welvaro.litiengine.gui.screens.GameScreen;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.naughtyelves.entities.Santa;
import de.welvaro.naughtyelves.help.HelpComponent;
import de.welvaro.naughtyelves.input.InputAdapter;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class MainScreen extends GameScreen {
  /**
   * Loaded once when the class initializes; MenuScreen also draws it through renderMenuBg.
   */
  private static final BufferedImage menuOverlay = Resources.images().get("menu-overlay.png");
  /**
   * Created lazily by instance(), so the constructor's input handlers are registered once.
   */
  private static MainScreen instance;
  private IngameMenu ingameMenu;
  private SettingsMenu settingsMenu;
  private EndGameMenu endgameMenu;
  private EndLevelMenu endLevelMenu;
  private EndLevelMenu backToMenu;
  private ScoreComponent scores;
  private ControlSchemeComponent controlSchemeComponent;
  private Hud hud;
  private Menu settingsCaptions;
  private double menuX;
  private double menuY;
  private double exitMenuY;
  private double centerX;
  private double buttonWidth;
  private double buttonHeight;
  private UnlockRibbon unlockComponent;
  /**
   * Set when the ribbon is revealed; render hides the ribbon once more than TIMER_UNLOCK has
   * passed since this time.
   */
  private long lastUnlock;

  private MainScreen() {
    super("MAIN");

    // Cancel can only open the pause menu, never close it, and only in INGAME or INGAME_MENU and
    // at least MENU_DELAY after the last menu input.
    InputAdapter.instance().onCancel(() -> {
      // action to perform when cancel is triggered in this screen
      if ((GameManager.getState() == GameManager.GameState.INGAME || GameManager.getState() == GameManager.GameState.INGAME_MENU) && Game.time().since(ElvesMenu.lastMenuInput) >= ElvesMenu.MENU_DELAY) {
        Game.audio().playSound(ElvesMenu.SETTING_CANCEL_SOUND);
        showIngameMenu();
        ElvesMenu.lastMenuInput = Game.time().now();
      }
    });

    // Menu toggles the pause menu. It is ignored while this screen is hidden, while loading, while
    // help is shown and while the HUD sleigh is moving.
    InputAdapter.instance().onMenu(() -> {
      // action to perform when menu is triggered in this screen
      if (this.isVisible() && GameManager.getState() != GameManager.GameState.LOADING && GameManager.getState() != GameManager.GameState.INGAME_HELP && !this.getHud().isMovingSleigh()) {
        // Uses the same timestamp as the cancel handler, so a cancel followed quickly by menu
        // counts as one press.
        if (Game.time().since(ElvesMenu.lastMenuInput) < ElvesMenu.MENU_DELAY) {
          return;
        }
        if (ingameMenu.isVisible()) {
          Game.audio().playSound(ElvesMenu.SETTING_CANCEL_SOUND);
          resume();
        } else {
          Game.audio().playSound(ElvesMenu.SETTING_CONFIRM_SOUND);
          showIngameMenu();
        }
        // Refreshed after either branch, which restarts the debounce window.
        ElvesMenu.lastMenuInput = Game.time().now();
      }
    });
  }

  public static MainScreen instance() {
    if (instance == null) {
      instance = new MainScreen();
    }

    return instance;
  }

  protected static void renderMenuBg(Graphics2D g) {
    // Stretches the overlay to the full window resolution, whatever the image's own size.
    g.drawImage(menuOverlay, 0, 0, (int) Game.window().getResolution().getWidth(), (int) Game.window().getResolution().getHeight(), null);
  }

  public Hud getHud() {
    return this.hud;
  }

  @Override
  public void prepare() {
    super.prepare();
    // Uses GameManager's current campaign and level, so those must be set before this screen is
    // prepared.
    GameManager.loadLevel(GameManager.getCurrentCampaign(), GameManager.getCurrentLevel());
    this.ingameMenu.getCellComponents().forEach(UIConstants::setDarkComponentColors);
    this.endgameMenu.getCellComponents().forEach(UIConstants::setDarkComponentColors);
    this.endLevelMenu.getCellComponents().forEach(UIConstants::setDarkComponentColors);
    this.backToMenu.getCellComponents().forEach(UIConstants::setDarkComponentColors);
    this.settingsMenu.getCellComponents().forEach(UIConstants::setDarkComponentColors);
    // Right-aligned because these captions sit to the left of the settings menu.
    this.settingsCaptions.getCellComponents().forEach(comp -> {
      comp.setTextAlign(Align.RIGHT);
      comp.getAppearance().setForeColor(UIConstants.COLOR_RED3);
    });

    // Hides every overlay; the HUD and the unlock ribbon keep their current visibility.
    this.ingameMenu.setVisible(false);
    this.endgameMenu.setVisible(false);
    this.endLevelMenu.setVisible(false);
    this.backToMenu.setVisible(false);
    this.scores.setVisible(false);
    this.controlSchemeComponent.setVisible(false);
    this.settingsCaptions.setVisible(false);
    this.settingsMenu.setVisible(false);
  }

  @Override
  public void render(Graphics2D g) {
    super.render(g);

    // The help panel is drawn after the components, on top of the dimming overlay, so it covers
    // the game view.
    HelpComponent help = GameManager.getCurrentCampaign().getCurrentHelpComponent();
    if (help != null) {
      renderMenuBg(g);
      help.render(g);
    }
    if (Game.time().since(this.lastUnlock) > UIConstants.TIMER_UNLOCK) {
      this.unlockComponent.setVisible(false);
    }

    if (GameManager.getState() == GameManager.GameState.SCOREBOARD && !this.endLevelMenu.isVisible()) {
      // The sleigh appears over the scoreboard only until the end-level menu opens.
      this.hud.renderSleigh(g);
    }
  }

  protected void initializeComponents() {
    this.setForwardMouseEvents(false);
    // Must run first: every constructor below reads the size and position fields it sets.
    updateMenuTransform();

    // At 1920x1080 the button is 540 by 67.5, centerX is 960, so the menu sits at x 690, y 405,
    // height 472.5.
    this.ingameMenu = new IngameMenu(centerX - buttonWidth / 2, menuY, buttonWidth, buttonHeight * 7);
    // Indices follow the menu's button order; any index above 4 throws.
    this.ingameMenu.onConfirm(menuButton -> {
      switch (menuButton) {
        case 0:
          resume();
          break;
        case 1:
          restart();
          break;
        case 2:
          showControls();
          break;
        case 3:
          showSettings();
          break;
        case 4:
          showExitMenu();
          break;
        default:
          throw new IllegalStateException("Unexpected menu button: " + menuButton);
      }
    });

    this.endgameMenu = new EndGameMenu(centerX - buttonWidth / 2, exitMenuY, buttonWidth, buttonHeight * 3);
    // Only index 0 has an action; other indices do nothing.
    this.endgameMenu.onConfirm(menuButton -> {
      switch (menuButton) {
        case 0:
          GameManager.backToMenu();
          break;
      }
    });

    // Exit confirmation reached from the pause menu: 0 resumes play, 1 returns to the title menu.
    this.backToMenu = new EndLevelMenu(centerX - buttonWidth / 2, menuY, buttonWidth, buttonHeight * 3, true);
    this.backToMenu.onConfirm(menuButton -> {
      if (menuButton == 0) {
        resume();
      } else if (menuButton == 1) {
        GameManager.backToMenu();
      }
    });

    this.endLevelMenu = new EndLevelMenu(centerX - buttonWidth / 2, exitMenuY, buttonWidth, buttonHeight * 3, true);
    this.endLevelMenu.onConfirm(menuButton -> {
      // Button 0 loads the next level when on the scoreboard, but resumes play when in the pause
      // menu.
      if (menuButton == 0 && GameManager.getState() == GameManager.GameState.SCOREBOARD) {
        GameManager.loadLevel(GameManager.getCurrentCampaign(), GameManager.getCurrentLevel() + 1);
        Animation anim = Santa.instance().animations().getCurrent();
        // If Santa is still cheering, the animation is ended after FADE_DURATION so the next level
        // does not start with it.
        if (anim.getName().equals("santa-cheer")) {
          Game.loop().perform(GameManager.FADE_DURATION, anim::terminate);
        }
        this.endLevelMenu.setVisible(false);
        this.scores.setVisible(false);
        showHud();
      } else if (menuButton == 0 && GameManager.getState() == GameManager.GameState.INGAME_MENU) {
        resume();
      } else if (menuButton == 1) {
        GameManager.backToMenu();
      }
      // Runs for every confirm, including indices that match no branch.
      GameManager.cancelCheerJingle();
    });

    // Placed at a third of menuY, for example y 135 at height 1080, above where the end-level menu
    // appears.
    this.scores = new ScoreComponent(menuX, menuY * 1d / 3d, buttonWidth, buttonHeight * 9);

    Santa.instance().animations().addListener(new AnimationListener() {
      @Override
      public void finished(Animation animation) {
        if (animation.getName().equals("santa-cheer") && !GameManager.isLastLevelOfCampaign()) {
          // showEndLevelMenu hides every component, so the scores must be made visible after it.
          // On the campaign's last level this listener does nothing.
          showEndLevelMenu();
          MainScreen.this.scores.setVisible(true);
        }
      }
    });
    // Spans the full window height from the top, in the menu column.
    this.controlSchemeComponent = new ControlSchemeComponent(menuX, 0, buttonWidth, Game.window().getResolution().getHeight());

    this.hud = new Hud();

    // Gets an array of three null entries; the separate captions menu next to it holds the three
    // label texts.
    this.settingsMenu = new SettingsMenu(menuX, menuY, buttonWidth, buttonHeight * 4, new String[3]);
    // Sits one button width plus 1% to the left of the settings menu: at 1920 wide, x = 690 −
    // 545.4 = 144.6.
    this.settingsCaptions = new Menu(menuX - buttonWidth * 1.01, menuY, buttonWidth, buttonHeight * 4,
      Resources.strings().get("ui_settings_sfxvolume"),
      Resources.strings().get("ui_settings_musicvolume"),
      Resources.strings().get("ui_settings_quality"));
    this.settingsCaptions.setForwardMouseEvents(false);

    this.unlockComponent = new UnlockRibbon(buttonHeight * 1d / 3d, 0);

    // Each overlay must be in this list so the hide-all loops in the show methods reach it.
    this.getComponents().add(this.ingameMenu);
    this.getComponents().add(this.endgameMenu);
    this.getComponents().add(this.settingsMenu);
    this.getComponents().add(this.settingsCaptions);
    this.getComponents().add(this.endLevelMenu);
    this.getComponents().add(this.backToMenu);
    this.getComponents().add(this.scores);
    this.getComponents().add(this.controlSchemeComponent);
    this.getComponents().add(this.hud);
    this.getComponents().add(this.unlockComponent);
  }

  private void updateMenuTransform() {
    // Everything is measured in 32nds of the resolution; at 1080 height menuY is 405 and exitMenuY
    // is 877.5.
    buttonWidth = Game.window().getResolution().getWidth() * 9d / 32d;
    buttonHeight = Game.window().getResolution().getHeight() * 2d / 32d;
    centerX = Game.window().getResolution().getWidth() * 16d / 32d;
    menuX = centerX - buttonWidth / 2;
    menuY = Game.window().getResolution().getHeight() * 12d / 32d;
    exitMenuY = Game.window().getResolution().getHeight() * 26d / 32d;
  }

  private void showSettings() {
    // The HUD is hidden as well, so settings and captions are the only visible components.
    this.getComponents().forEach(c -> c.setVisible(false));
    this.settingsMenu.setVisible(true);
    this.settingsCaptions.setVisible(true);
  }

  public void showEndGameMenu() {
    this.getComponents().forEach(c -> c.setVisible(false));
    this.endgameMenu.setVisible(true);
  }

  public void showEndLevelMenu() {
    this.getComponents().forEach(c -> c.setVisible(false));
    this.endLevelMenu.setVisible(true);
  }

  public void showExitMenu() {
    this.getComponents().forEach(c -> c.setVisible(false));
    this.backToMenu.setVisible(true);
  }

  public void updateScoreboard() {
    this.scores.updateScores();
  }

  private void showControls() {
    this.getComponents().forEach(c -> c.setVisible(false));
    this.controlSchemeComponent.setVisible(true);
  }

  private void showIngameMenu() {
    this.getComponents().forEach(c -> c.setVisible(false));
    this.ingameMenu.setVisible(true);
    GameManager.setState(GameManager.GameState.INGAME_MENU);
    // A zero time scale freezes game time while the pause menu is open; resume sets it back to
    // one.
    Game.loop().setTimeScale(0.0f);
  }

  public void unlock(String unlockName) {
    // The ribbon appears after a delay of 1000 through the game loop. lastUnlock is set when the
    // ribbon is revealed, so the hide timer counts from that moment.
    Game.loop().perform(1000, () -> {
      this.lastUnlock = Game.time().now();
      this.unlockComponent.setVisible(true);
      this.unlockComponent.unlock(unlockName);
    });
  }

  private void resume() {
    // State and time scale are restored before showHud hides the remaining overlays.
    this.getComponents().forEach(c -> c.setVisible(false));
    GameManager.setState(GameManager.GameState.INGAME);
    Game.loop().setTimeScale(1.0f);
    showHud();
  }

  private void restart() {
    this.ingameMenu.setVisible(false);
    GameManager.restartLevel();
    // showHud hides every other component, including any that were still visible.
    showHud();
  }

  private void showHud() {
    this.getComponents().forEach(c -> c.setVisible(false));
    this.hud.setVisible(true);
  }

  public void hideHud() {
    // Hides only the HUD and leaves the other components as they are.
    this.hud.setVisible(false);
  }
}
