/*
 * Configures and starts the game, in a fixed order. main sets the game info, registers the debug
 * configuration group and initializes the engine. It then sets up rendering, fonts, GUI defaults,
 * Steam, optional debug console commands and the language, and only then loads the resource file.
 * After that it registers map object loaders and custom creature and prop types, adds the screens,
 * attaches the logo animation and starts the loop. initLanguageBySteamLanguage may overwrite the
 * client's language and country in the configuration before the default Locale is built from them.
 */
package de.welvaro.naughtyelves;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.GameListener;
import de.welvaro.litiengine.environment.CreatureMapObjectLoader;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.environment.PropMapObjectLoader;
import de.welvaro.litiengine.graphics.animation.AnimationController;
import de.welvaro.litiengine.gui.GuiProperties;
import de.welvaro.litiengine.input.Input;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.util.CommandManager;
import de.welvaro.litiengine.util.Imaging;
import de.welvaro.naughtyelves.entities.Button;
import de.welvaro.naughtyelves.entities.Candle;
import de.welvaro.naughtyelves.entities.Elf;
import de.welvaro.naughtyelves.entities.FatElf;
import de.welvaro.naughtyelves.entities.GingerbreadMan;
import de.welvaro.naughtyelves.entities.Grinch;
import de.welvaro.naughtyelves.entities.Teleport;
import de.welvaro.naughtyelves.environment.CustomPropMapObjectLoader;
import de.welvaro.naughtyelves.environment.CustomSpawnpointMapObjectLoader;
import de.welvaro.naughtyelves.environment.CustomTriggerMapObjectLoader;
import de.welvaro.naughtyelves.graphics.TileRenderer;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.progress.ScoreManager;
import de.welvaro.naughtyelves.steam.SteamManager;
import de.welvaro.naughtyelves.ui.MainScreen;
import de.welvaro.naughtyelves.ui.MenuScreen;
import de.welvaro.naughtyelves.ui.SplashScreen;
import de.welvaro.naughtyelves.ui.UIConstants;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Locale;

public class NaughtyElves {
  public static final int STEAM_APP_ID = 0;
  public static final NaughtyElvesDebugConfigurationGroup ELVES_DEBUG_CONFIG = new NaughtyElvesDebugConfigurationGroup();
  public static final Image ICON = Resources.images().get("icon.png");
  /**
   * Loaded and scaled by a factor of 4.0 once, when the class is initialized, before main runs.
   */
  public static final BufferedImage LOGO = Imaging.scale(Resources.images().get("logo.png"), 4.0);

  public static AnimationController LOGO_ANIMATION_CONTROLLER;

  public static void main(String[] args) {
    Game.info().setName("Naughty Elves");
    Game.info().setVersion("v1.1.0");

    Game.allowDebug(false);
    // Registered before Game.init, so the ELVES_DEBUG_* settings are read from the configuration.
    Game.config().add(ELVES_DEBUG_CONFIG);
    Game.init(args);

    Game.graphics().setBaseRenderScale(4);

    UIConstants.initFonts();
    GuiProperties.setDefaultFont(UIConstants.DEFAULT_FONT);

    GuiProperties.getDefaultAppearance().setForeColor(UIConstants.COLOR_RED2);
    GuiProperties.getDefaultAppearanceHovered().setForeColor(UIConstants.COLOR_RED3);
    GuiProperties.setDefaultTextAntialiasing(true);

    Game.window().setIcon(ICON);
    TileRenderer.init();

    SteamManager.init(STEAM_APP_ID);
    initCheats();

    // check if Steam is available and set language
    initLanguageBySteamLanguage();
    // Built from the client configuration after the Steam language step, so a mapped Steam
    // language takes the place of the stored setting.
    Locale.setDefault(new Locale(Game.config().client().getLanguage(), Game.config().client().getCountry()));

    // Read after the default locale is set.
    Game.info().setSubTitle(Resources.strings().get("subtitle"));
    Game.window().setTitle(Game.info().getTitle());

    Resources.load("game.litidata");

    Environment.registerMapObjectLoader(new CustomSpawnpointMapObjectLoader());
    Environment.registerMapObjectLoader(new CustomTriggerMapObjectLoader());
    Environment.registerMapObjectLoader(new CustomPropMapObjectLoader());

    CreatureMapObjectLoader.registerCustomCreatureType(Elf.class);
    CreatureMapObjectLoader.registerCustomCreatureType(FatElf.class);
    CreatureMapObjectLoader.registerCustomCreatureType(GingerbreadMan.class);
    CreatureMapObjectLoader.registerCustomCreatureType(Grinch.class);

    PropMapObjectLoader.registerCustomPropType(Teleport.class);
    PropMapObjectLoader.registerCustomPropType(Candle.class);
    PropMapObjectLoader.registerCustomPropType(Button.class);

    // The splash screen is added only when the ELVES_DEBUG_ skip-splash setting is false; the menu
    // and main screens are always added.
    if (!ELVES_DEBUG_CONFIG.isSkipSplash()) {
      Game.screens().add(SplashScreen.instance());
    }

    Game.screens().add(MenuScreen.instance());
    Game.screens().add(MainScreen.instance());

    Input.keyboard().consumeAlt(true);

    // Created before Game.start, so the menus that draw the logo have it from their first frame.
    // Attaching it to the loop updates the logo animation every tick.
    LOGO_ANIMATION_CONTROLLER = new AnimationController(Resources.spritesheets().get("logo-animated"), true);
    Game.loop().attach(LOGO_ANIMATION_CONTROLLER);

    Game.start();
  }

  /**
   * Only when engine debug mode is enabled, this binds four console commands, starts the command
   * manager and stops it when the game terminates.
   */
  private static void initCheats() {
    // cheats
    if (Game.config().debug().isDebugEnabled()) {
      CommandManager cmd = new CommandManager();
      // args[1] is the level number in the current campaign, so "lvl 3" loads level 3. With no
      // argument nothing is loaded and the command still reports success. Any exception, such as a
      // NumberFormatException for "lvl x", makes it return false.
      cmd.bind("lvl", args -> {
        try {
          if (args.length > 1) {
            GameManager.loadLevel(GameManager.getCurrentCampaign(), Integer.parseInt(args[1]));
          }

          return true;
        } catch (Exception e) {
          return false;
        }
      });

      cmd.bind("winit", args -> {
        // Calls die on every Elf in the current environment.
        for (Elf elf : Game.world().environment().getEntities(Elf.class)) {
          elf.die();
        }

        return true;
      });

      cmd.bind("save", args -> {
        ScoreManager.saveGame();

        return true;
      });

      cmd.bind("load", args -> {
        // Always loads under the fixed name "tester", whatever arguments are given.
        ScoreManager.loadGame("tester");

        return true;
      });

      cmd.start();
      Game.addGameListener(new GameListener() {
        @Override
        public boolean terminating() {
          cmd.terminate();
          return true;
        }
      });
    }
  }

  /**
   * Leaves the client configuration unchanged when Steam reports no language or a language with no
   * mapping. Otherwise it writes both codes, for example "german" gives language "de" and country
   * "DE". The country may be written as null for languages without a mapped country.
   */
  private static void initLanguageBySteamLanguage() {
    String steamLanguage = SteamManager.getSteamLanguage();
    if (steamLanguage == null || steamLanguage.isEmpty()) {
      // return early, if there is no steam language available
      return;
    }

    String country = getCountry(steamLanguage);
    String language = getLanguage(steamLanguage);
    if (language == null || language.isEmpty()) {
      // return early, if there is no language for the steam language available
      return;
    }
    
    Game.config().client().setCountry(country);
    Game.config().client().setLanguage(language);
  }

  /**
   * Maps a Steam language name to a country code. It returns null both for languages mapped
   * without a country ("russian", "schinese") and for unknown names.
   */
  private static String getCountry(String steamLanguage) {
    String country;
    switch (steamLanguage) {
      case "english":
        country = "US";
        break;
      case "russian":
        country = null;
        break;
      case "german":
        country = "DE";
        break;
      case "portuguese":
        country = "PT";
        break;
      case "schinese":
        country = null;
        break;
      default:
        // TODO: throw exception?
        country = null;
        break;
    }
    return country;
  }

  /**
   * Maps a Steam language name to a two-letter language code. It returns null for unknown names,
   * which the caller treats as no change.
   */
  private static String getLanguage(String steamLanguage) {
    String language;
    switch (steamLanguage) {
      case "english":
        language = "en";
        break;
      case "russian":
        language = "ru";
        break;
      case "german":
        language = "de";
        break;
      case "portuguese":
        language = "pt";
        break;
      case "schinese":
        language = "zh";
        break;
      default:
        // TODO: throw exception?
        language = null;
        break;
    }
    return language;
  }
}
