/*
 * Binds the first three cells of this menu, which must be SettingComponent instances, to sound
 * volume, music volume and graphic quality in the game configuration. On the first prepare it
 * fills their lists and registers listeners that write each selection back to the configuration.
 * Every prepare then selects the entries that match the current configuration, which also runs
 * those listeners. The menu starts hidden and draws the shared menu background beneath its items.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.configuration.Quality;
import de.welvaro.litiengine.resources.Resources;

import java.awt.Graphics2D;

public class SettingsMenu extends ElvesMenu {
  /**
   * Cell indices within this menu. The casts in initSettingValues throw if these cells are not
   * SettingComponent.
   */
  private static final int SETTINGS_SFXVOLUME = 0;
  private static final int SETTINGS_MUSICVOLUME = 1;

  private static final int SETTINGS_QUALITY = 2;

  /**
   * Guards the one-time setup so that later prepares do not register the listeners a second time.
   */
  private boolean settingsInitialized;

  public SettingsMenu(final double x, final double y, final double width, final double height, final String... items) {
    super(x, y, width, height, items);
  }

  @Override
  public void prepare() {
    super.prepare();
    // Hidden after preparing, so whatever opens the settings must make it visible.
    this.setVisible(false);
    this.initSettingValues();
  }

  @Override
  public void render(Graphics2D g) {
    MainScreen.renderMenuBg(g);
    super.render(g);
  }

  /**
   * Eleven labels in a new array on each call, so index i maps to volume i times 0.1 in the
   * listeners below.
   */
  static String[] getVolumeSettings() {
    return new String[] {
        Resources.strings().get("ui_settings_volume_0"),
        Resources.strings().get("ui_settings_volume_10"),
        Resources.strings().get("ui_settings_volume_20"),
        Resources.strings().get("ui_settings_volume_30"),
        Resources.strings().get("ui_settings_volume_40"),
        Resources.strings().get("ui_settings_volume_50"),
        Resources.strings().get("ui_settings_volume_60"),
        Resources.strings().get("ui_settings_volume_70"),
        Resources.strings().get("ui_settings_volume_80"),
        Resources.strings().get("ui_settings_volume_90"),
        Resources.strings().get("ui_settings_volume_100"),
    };
  }

  private void initSettingValues() {
    SettingComponent sfxVolume = (SettingComponent) this.getCellComponents().get(SETTINGS_SFXVOLUME);
    SettingComponent musicVolume = (SettingComponent) this.getCellComponents().get(SETTINGS_MUSICVOLUME);
    SettingComponent quality = (SettingComponent) this.getCellComponents().get(SETTINGS_QUALITY);

    // The lists, fonts and listeners are set up on the first prepare only. A rebuilt list selects its
    // middle entry, and the listeners would write that into the configuration.
    if (!this.settingsInitialized) {
      sfxVolume.setSettingList(getVolumeSettings());
      musicVolume.setSettingList(getVolumeSettings());
      quality.setSettingList(Resources.strings().get("ui_settings_quality_1"), Resources.strings().get("ui_settings_quality_2"));

      sfxVolume.setFont(UIConstants.UI_FONT_ALT);
      musicVolume.setFont(UIConstants.UI_FONT_ALT);

      // Index to volume: index 7 becomes 0.7f and index 10 becomes 1.0f.
      sfxVolume.onSettingSelected(setting -> Game.config().sound().setSoundVolume(setting * 0.1f));
      musicVolume.onSettingSelected(setting -> Game.config().sound().setMusicVolume(setting * 0.1f));
      quality.onSettingSelected(setting -> {
        // Index 0 means LOW quality at 30 frames, and any other index means HIGH at 60. The tick
        // rate is then set to match the new frame cap.
        Game.config().graphics().setGraphicQuality(setting == 0 ? Quality.LOW : Quality.HIGH);
        Game.config().client().setMaxFps(setting == 0 ? 30 : 60);
        Game.loop().setTickRate(Game.config().client().getMaxFps());
      });
      this.settingsInitialized = true;
    }

    // Every prepare selects what the configuration holds, so both settings panels show its values.
    // Volume times list length, truncated. For example, 0.5 times 11 is 5.5, giving 5. At 1.0 the
    // result is 11, which selectSetting clamps to 10.
    sfxVolume.selectSetting((int) (Game.config().sound().getSoundVolume() * sfxVolume.getSettingList().length));
    musicVolume.selectSetting((int) (Game.config().sound().getMusicVolume() * musicVolume.getSettingList().length));
    // Any quality whose ordinal is at or below LOW shows as the first entry.
    quality.selectSetting(Game.config().graphics().getGraphicQuality().ordinal() <= Quality.LOW.ordinal() ? 0 : 1);
    // The frame cap is also set directly from the quality: 30 for LOW or lower, otherwise 60.
    Game.config().client().setMaxFps(Game.config().graphics().getGraphicQuality().ordinal() <= Quality.LOW.ordinal() ? 30 : 60);
  }
}
