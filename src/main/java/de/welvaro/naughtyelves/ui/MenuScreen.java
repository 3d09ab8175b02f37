/*
 * Runs the title screen. It loads the "menu" environment with a centred camera and a snow emitter,
 * plays the menu music and switches among the main menu, settings, level selection, exit
 * confirmation and credits. Each show method sets the visibility of every switched view
 * explicitly, and cancel from any sub-view returns to the main menu. updateMenuTransform runs in
 * both initializeComponents and prepare; render reads the logo position fields it sets.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.configuration.Quality;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.graphics.Camera;
import de.welvaro.litiengine.graphics.ImageRenderer;
import de.welvaro.litiengine.graphics.TextRenderer;
import de.welvaro.litiengine.gui.Menu;
import de.welvaro.litiengine.gui.screens.GameScreen;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.naughtyelves.NaughtyElves;
import de.welvaro.naughtyelves.graphics.SnowEmitter;
import de.welvaro.naughtyelves.input.InputAdapter;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class MenuScreen extends GameScreen {
  /**
   * These indices match the order of the four labels passed to mainMenu.
   */
  private static final int MAIN_START = 0;
  private static final int MAIN_SETTINGS = 1;
  private static final int MAIN_CREDITS = 2;
  private static final int MAIN_EXIT = 3;
  private static final Sound MENU_MUSIC = Resources.sounds().get("jinglebells.ogg");
  private static MenuScreen instance;
  private ElvesMenu mainMenu;
  private SettingsMenu settingsMenu;
  private LevelSelectionMenu levelSelectionMenu;
  private ExitMenu exitMenu;
  private Menu settingsCaptions;
  private CreditsComponent creditsComponent;
  private double menuX;
  private double menuY;
  private double centerX;
  private double centerY;
  private double logoY;
  private double levelSelectY;
  private double buttonWidth;
  private double buttonHeight;

  private MenuScreen() {
    super("MENU");
    // Acts only while a sub-view is open; on the main menu, cancel does nothing.
    InputAdapter.instance().onCancel(() -> {
      // action to perform when cancel is triggered in this screen
      if (this.settingsMenu.isVisible() || this.exitMenu.isVisible() || this.levelSelectionMenu.isVisible() || this.creditsComponent.isVisible()) {
        Game.audio().playSound(ElvesMenu.SETTING_CANCEL_SOUND);
        showMainMenu();
      }
    });
  }

  public static MenuScreen instance() {
    if (instance == null) {
      instance = new MenuScreen();
    }

    return instance;
  }

  @Override
  public void render(Graphics2D g) {
    if (Game.config().graphics().getGraphicQuality() == Quality.LOW) {
      // Only at LOW quality is the static overlay drawn as a background beneath the components.
      MainScreen.renderMenuBg(g);
    }

    // render components
    super.render(g);

    if (this.levelSelectionMenu.isVisible()) {
      g.setFont(UIConstants.UI_FONT.deriveFont(48f));
      g.setColor(UIConstants.COLOR_RED3);
      // While selecting a level, a title at 3/32 of the height (101.25 at 1080) replaces the logo.
      TextRenderer.render(g, Resources.strings().get("ui_select_level"), Align.CENTER, Valign.TOP, 0, Game.window().getResolution().getHeight() * 3d / 32d);
    } else {
      BufferedImage currentLogo = NaughtyElves.LOGO_ANIMATION_CONTROLLER.getCurrentImage();
      // With credits or exit shown the logo is centred in the window. Otherwise it is centred over
      // the left menu column: at 1920x1080, 135 + 270 = 405.
      double logoX = this.creditsComponent.isVisible() || this.exitMenu.isVisible() ? this.centerX : this.menuX + this.buttonWidth / 2;
      ImageRenderer.render(g, currentLogo, logoX - currentLogo.getWidth() / 2.0, this.logoY);
    }
  }

  @Override
  public void prepare() {
    super.prepare();

    // Recomputes the layout fields that render uses for the logo position.
    this.updateMenuTransform();
    GameManager.setState(GameManager.GameState.MENU);

    // The environment must be loaded before the camera focuses on its centre and before the snow
    // emitter is added to it.
    Game.world().loadEnvironment(new Environment("menu"));

    Game.world().setCamera(new Camera());
    Game.world().camera().setFocus(Game.world().environment().getCenter());

    Game.world().environment().add(new SnowEmitter());

    Game.audio().playMusic(MENU_MUSIC);
    Game.graphics().setBaseRenderScale(5f);

    // reset all menu components
    this.levelSelectionMenu.setVisible(false);
    this.exitMenu.setVisible(false);
    this.creditsComponent.setVisible(false);

    this.mainMenu.setVisible(true);
    // The main menu uses bright colours, while the sub-menus use dark ones.
    this.mainMenu.getCellComponents().forEach(UIConstants::setBrightComponentColors);
    this.exitMenu.getCellComponents().forEach(UIConstants::setDarkComponentColors);
    this.levelSelectionMenu.getSelection().getCellComponents().forEach(UIConstants::setDarkComponentColors);
    this.settingsMenu.getCellComponents().forEach(UIConstants::setDarkComponentColors);
    this.settingsCaptions.setVisible(false);
    this.settingsCaptions.getCellComponents().forEach(comp -> {
      // Left-aligned because these captions sit to the right of the settings menu, the reverse of
      // MainScreen.
      comp.setTextAlign(Align.LEFT);
      comp.getAppearance().setForeColor(UIConstants.COLOR_RED3);
    });
  }

  private void updateMenuTransform() {
    buttonWidth = Game.window().getResolution().getWidth() * 9d / 32d;
    buttonHeight = Game.window().getResolution().getHeight() * 2d / 32d;
    centerX = Game.window().getResolution().getWidth() * 1d / 2d;
    centerY = Game.window().getResolution().getHeight() * 1d / 2d;
    // The left margin is two button heights, for example 135 at height 1080.
    menuX = buttonHeight * 2;
    menuY = Game.window().getResolution().getHeight() * 9d / 32d;
    logoY = Game.window().getResolution().getHeight() * 2d / 32d;
    levelSelectY = Game.window().getResolution().getHeight() * 9d / 32d;
  }

  @Override
  protected void initializeComponents() {
    this.setForwardMouseEvents(false);

    // Must come before the constructors, which read these fields.
    this.updateMenuTransform();

    this.mainMenu = new ElvesMenu(menuX, menuY, buttonWidth, buttonHeight * 4, Resources.strings().get("ui_play"), Resources.strings().get("ui_settings"), Resources.strings().get("ui_credits"), Resources.strings().get("ui_exit"));
    this.mainMenu.onConfirm(menuButton -> {
      switch (menuButton) {
        case MAIN_START:
          showLevelSelection();
          break;
        case MAIN_SETTINGS:
          showSettings();
          break;
        case MAIN_CREDITS:
          showCredits();
          break;
        case MAIN_EXIT:
          showExit();
          break;
        default:
          // Any index outside 0 to 3 throws.
          throw new IllegalStateException("Unexpected value: " + menuButton);
      }
    });

    this.levelSelectionMenu = new LevelSelectionMenu(centerX - buttonWidth / 2, this.levelSelectY, buttonWidth);

    this.settingsMenu = new SettingsMenu(menuX, menuY, buttonWidth, buttonHeight * 4, new String[3]);
    // One button width plus 1% to the right of the settings menu: at 1920x1080, x = 135 + 545.4 =
    // 680.4.
    this.settingsCaptions = new Menu(menuX + buttonWidth * 1.01, menuY, buttonWidth, buttonHeight * 4,
      Resources.strings().get("ui_settings_sfxvolume"),
      Resources.strings().get("ui_settings_musicvolume"),
      Resources.strings().get("ui_settings_quality"));
    this.settingsCaptions.setForwardMouseEvents(false);

    // The exit menu's top edge is at the vertical centre of the window.
    this.exitMenu = new ExitMenu(centerX - buttonWidth / 2, centerY, buttonWidth, buttonHeight * 4);
    this.exitMenu.onConfirm(menuButton -> {
      // Index 1 ends the process with status 0; every other index returns to the main menu with
      // the cancel sound.
      if (menuButton == 1) {
        System.exit(0);
      } else {
        Game.audio().playSound(ElvesMenu.SETTING_CANCEL_SOUND);
        showMainMenu();
      }
    });

    // Covers the whole window.
    this.creditsComponent = new CreditsComponent(0, 0, Game.window().getResolution().getWidth(), Game.window().getResolution().getHeight());

    this.getComponents().add(this.mainMenu);
    this.getComponents().add(this.settingsMenu);
    this.getComponents().add(this.levelSelectionMenu);
    this.getComponents().add(this.settingsCaptions);
    this.getComponents().add(this.exitMenu);
    this.getComponents().add(this.creditsComponent);
  }

  private void showSettings() {
    this.mainMenu.setVisible(false);
    this.exitMenu.setVisible(false);
    this.levelSelectionMenu.setVisible(false);
    this.settingsMenu.setVisible(true);
    this.settingsCaptions.setVisible(true);
    this.creditsComponent.setVisible(false);
  }

  private void showCredits() {
    this.mainMenu.setVisible(false);
    this.exitMenu.setVisible(false);
    this.levelSelectionMenu.setVisible(false);
    this.settingsMenu.setVisible(false);
    this.settingsCaptions.setVisible(false);
    this.creditsComponent.setVisible(true);
  }

  /**
   * Public, so other code can open level selection directly.
   */
  public void showLevelSelection() {
    this.exitMenu.setVisible(false);
    this.levelSelectionMenu.setVisible(true);
    this.settingsMenu.setVisible(false);
    this.settingsCaptions.setVisible(false);
    this.mainMenu.setVisible(false);
    this.creditsComponent.setVisible(false);
  }

  /**
   * Public, so other code can return to the main menu directly.
   */
  public void showMainMenu() {
    this.exitMenu.setVisible(false);
    this.levelSelectionMenu.setVisible(false);
    this.settingsMenu.setVisible(false);
    this.settingsCaptions.setVisible(false);
    this.mainMenu.setVisible(true);
    this.creditsComponent.setVisible(false);
  }

  private void showExit() {
    this.exitMenu.setVisible(true);
    this.levelSelectionMenu.setVisible(false);
    this.settingsMenu.setVisible(false);
    this.settingsCaptions.setVisible(false);
    this.mainMenu.setVisible(false);
    this.creditsComponent.setVisible(false);
  }
}
