/*
 * Shows one value from a list of strings and lets the player step through it with left and right
 * input, wrapping at both ends. Each newly applied index is reported to registered IntConsumers.
 * setSettingList or setText define the list, and selectSetting and the input handlers move the
 * index. Every one of these paths ends in updateSetting, which writes the text, notifies the
 * listeners and stamps the time used to lock input for MENU_DELAY. The updating flag is shared
 * between updateSetting and setText so that showing an entry does not replace the list.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.Spritesheet;
import de.welvaro.litiengine.gui.ImageComponent;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.litiengine.tweening.TweenFunction;
import de.welvaro.litiengine.tweening.TweenType;
import de.welvaro.litiengine.util.MathUtilities;
import de.welvaro.naughtyelves.input.InputAdapter;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.Image;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

/**
 * This Gui component is used to display changeable settings within his menu System.
 */
public class SettingComponent extends ImageComponent {
  public static final Sound SETTING_SELECT_SOUND = Resources.sounds().get("setting-select.ogg");
  public static final Spritesheet SETTINGS_BG = Resources.spritesheets().get("setting.png");

  /**
   * Copy-on-write, so listeners can be added while updateSetting iterates over them.
   */
  private final List<IntConsumer> settingSelectedConsumers;

  private String[] settings;
  private int currentSetting;

  private long lastMenuInput;

  /**
   * True only while updateSetting writes the selected text, which tells setText not to collapse
   * the list.
   */
  private boolean updating;

  public SettingComponent(double x, double y, double width, double height, Spritesheet spritesheet, String text, Image image) {
    super(x, y, width, height, spritesheet, text, image);
    this.settingSelectedConsumers = new CopyOnWriteArrayList<>();
    settings = new String[] { text };
    // Each instance registers on the shared InputAdapter, so the lock check decides which
    // component reacts: only a hovered one passes.
    InputAdapter.instance().onLeft(() -> {
      if (settingInputIsLocked()) {
        return;
      }
      this.decFocus();
    });
    InputAdapter.instance().onRight(() -> {
      if (settingInputIsLocked()) {
        return;
      }
      this.incFocus();
    });
  }

  @Override
  public void setText(String text) {
    super.setText(text);
    // An outside setText replaces the list with that one string. After a list of three,
    // setText("x") leaves a list of one, and input is then locked.
    if (!this.updating) {
      this.settings = new String[] { text };
    }
  }

  public String[] getSettingList() {
    return this.settings;
  }

  public void setSettingList(String... settings) {
    this.settings = settings;
    // Selection starts in the middle, so 11 entries give index 5 and two give 1. The background
    // sheet is shown only when there is something to cycle through.
    this.currentSetting = settings.length / 2;
    if (settings.length > 1) {
      this.setSpriteSheet(SETTINGS_BG);
    } else {
      this.setSpriteSheet(null);
    }
    this.updateSetting(false);
  }

  public String getSelected() {
    if (this.currentSetting < 0 || this.currentSetting >= this.settings.length) {
      return null;
    }

    return this.settings[this.currentSetting];
  }

  public void selectSetting(String settingValue) {
    if (settingValue == null || settingValue.isEmpty()) {
      return;
    }

    // When no entry matches, the index stays where it was, but listeners are still notified with
    // it. Null or empty input returns before any notification.
    for (int i = 0; i < this.settings.length; i++) {
      if (this.settings[i].equals(settingValue)) {
        this.currentSetting = i;
        break;
      }
    }

    this.updateSetting(false);
  }

  public void selectSetting(int settingIndex) {
    // Out-of-range indices are clamped, so 15 on an 11-entry list selects 10 and -1 selects 0.
    this.currentSetting = MathUtilities.clamp(settingIndex, 0, this.settings.length - 1);
    this.updateSetting(false);
  }

  public void onSettingSelected(IntConsumer cons) {
    this.settingSelectedConsumers.add(cons);
  }

  private void decFocus() {
    // floorMod wraps downward: from 0 on 11 entries, -1 becomes 10.
    this.currentSetting = Math.floorMod(--this.currentSetting, this.settings.length);
    updateSetting(true);
  }

  private void incFocus() {
    // Wraps upward: from 10 on 11 entries, 11 % 11 gives 0.
    this.currentSetting = ++this.currentSetting % this.settings.length;
    updateSetting(true);
  }

  private void updateSetting(boolean playSound) {
    this.updating = true;
    for (int i = 0; i < this.settings.length; i++) {
      if (i == this.currentSetting) {
        this.setText(this.settings[i]);
      }
    }
    this.updating = false;

    // Listeners receive the index even when it has not changed.
    for (IntConsumer cons : this.settingSelectedConsumers) {
      cons.accept(this.currentSetting);
    }

    this.lastMenuInput = Game.loop().getTicks();
    if (playSound) {
      // Shrinking by 10 while moving 5 right and 5 down keeps the component centered during the
      // elastic bounce.
      Game.tweens().begin(this, TweenType.SIZE_BOTH, 500).targetRelative(-10, -10).ease(TweenFunction.ELASTIC_OUT);
      Game.tweens().begin(this, TweenType.POSITION_XY, 500).targetRelative(5, 5).ease(TweenFunction.ELASTIC_OUT);
      Game.audio().playSound(SETTING_SELECT_SOUND);
    }
  }

  private boolean settingInputIsLocked() {
    // Input is ignored unless the component is active, visible and hovered, and has more than one
    // entry. The game must also be in a menu state, and MENU_DELAY must have passed since the last
    // change.
    if (this.isSuspended() || !this.isVisible() || !this.isHovered() || this.settings.length <= 1) {
      return true;
    }

    if (GameManager.getState() != GameManager.GameState.MENU && GameManager.getState() != GameManager.GameState.INGAME_MENU) {
      return true;
    }

    return Game.time().since(this.lastMenuInput) < ElvesMenu.MENU_DELAY;
  }
}
