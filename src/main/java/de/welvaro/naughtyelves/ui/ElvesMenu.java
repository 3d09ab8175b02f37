/*
 * Base menu driven by confirm, up and down actions from InputAdapter rather than the mouse. An
 * input is ignored in any of these cases: the menu is suspended or hidden, the game is outside the
 * ENDED, MENU, INGAME_MENU and SCOREBOARD states, or less than MENU_DELAY has passed since
 * lastMenuInput. Focus is an index into the cells that wraps at both ends, plays a select sound
 * and animates the focused cell. Confirm passes the focused index to each registered consumer,
 * then plays the confirm sound.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.Spritesheet;
import de.welvaro.litiengine.gui.ImageComponent;
import de.welvaro.litiengine.gui.Menu;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.litiengine.tweening.TweenFunction;
import de.welvaro.litiengine.tweening.TweenType;
import de.welvaro.naughtyelves.input.InputAdapter;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.Image;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class ElvesMenu extends Menu {

  public static final int MENU_DELAY = 250;
  public static final Sound SETTING_SELECT_SOUND = Resources.sounds().get("setting-select.ogg");
  public static final Sound SETTING_CONFIRM_SOUND = Resources.sounds().get("setting-switch.ogg");
  public static final Sound SETTING_CANCEL_SOUND = Resources.sounds().get("setting-cancel.ogg");
  private final List<Consumer<Integer>> confirmConsumers;
  /**
   * -1 means no cell is focused; prepare sets it to 0 when cells exist.
   */
  protected int currentFocus = -1;
  /**
   * Static, so an input accepted by one menu also holds off input to every other ElvesMenu for
   * MENU_DELAY.
   */
  public static long lastMenuInput;

  public ElvesMenu(double x, double y, double width, double height, String... items) {
    super(x, y, width, height, items);
    this.confirmConsumers = new CopyOnWriteArrayList<>();

    // Each instance registers its own handlers on the shared InputAdapter. Every menu therefore
    // sees every input and relies on menuInputIsLocked to ignore inputs meant for another menu.
    InputAdapter.instance().onConfirm(() -> {
      if (menuInputIsLocked()) {
        return;
      }
      confirm();
      // Stamped after the consumers have run, so the next menu input in any menu waits a full
      // MENU_DELAY.
      lastMenuInput = Game.loop().getTicks();
    });

    InputAdapter.instance().onUp(() -> {
      if (menuInputIsLocked()) {
        return;
      }
      decFocus();
    });

    InputAdapter.instance().onDown(() -> {
      if (menuInputIsLocked()) {
        return;
      }

      incFocus();
    });
  }

  private boolean menuInputIsLocked() {
    if (isSuspended() || !this.isVisible() || !(GameManager.getState() == GameManager.GameState.ENDED || GameManager.getState() == GameManager.GameState.MENU
        || GameManager.getState() == GameManager.GameState.INGAME_MENU || GameManager.getState() == GameManager.GameState.SCOREBOARD)) {
      return true;
    }

    return Game.time().since(lastMenuInput) < MENU_DELAY;
  }

  @Override
  public void prepare() {
    super.prepare();
    this.setForwardMouseEvents(false);
    this.getCellComponents().forEach(comp -> {
      comp.setForwardMouseEvents(false);
      comp.getAppearance().setTransparentBackground(false);
      comp.getAppearanceHovered().setTransparentBackground(false);
    });

    // With no cells the focus stays at -1 and no cell is highlighted.
    if (!this.getCellComponents().isEmpty()) {
      this.currentFocus = 0;
      updateFocus();
    }
  }

  public void onConfirm(Consumer<Integer> cons) {
    this.confirmConsumers.add(cons);
  }

  @Override
  protected ImageComponent createNewEntry(double x, double y, double width, double height, Spritesheet spritesheet, String item, Image btnBgImage) {
    return new SettingComponent(x, y, width, height, spritesheet, item, btnBgImage);
  }

  private void confirm() {
    for (Consumer<Integer> cons : this.confirmConsumers) {
      cons.accept(this.currentFocus);
    }
    Game.audio().playSound(SETTING_CONFIRM_SOUND);
  }

  private void decFocus() {
    // floorMod keeps the index non-negative: with 3 cells, stepping up from 0 gives -1, which
    // becomes 2.
    this.currentFocus = Math.floorMod(--this.currentFocus, this.getCellComponents().size());

    Game.audio().playSound(SETTING_SELECT_SOUND);
    updateFocus();
  }

  private void incFocus() {
    // With 3 cells, stepping down from index 2 gives 3 % 3, which wraps to 0.
    this.currentFocus = ++this.currentFocus % this.getCellComponents().size();
    Game.audio().playSound(SETTING_SELECT_SOUND);
    updateFocus();
  }

  protected void updateFocus() {
    for (int i = 0; i < this.getCellComponents().size(); i++) {
      ImageComponent cell = this.getCellComponents().get(i);
      cell.setHovered(i == this.currentFocus);

      if (i == this.currentFocus) {
        // The focused cell shrinks by 10 in each dimension and shifts by 5, which keeps its centre
        // in place. Every other cell has both tweens reset.
        Game.tweens().begin(cell, TweenType.SIZE_BOTH, 500).targetRelative(-10f, -10f).ease(TweenFunction.ELASTIC_OUT);
        Game.tweens().begin(cell, TweenType.POSITION_XY, 500).targetRelative(5f, 5f).ease(TweenFunction.ELASTIC_OUT);

      } else {
        Game.tweens().reset(cell, TweenType.SIZE_BOTH);
        Game.tweens().reset(cell, TweenType.POSITION_XY);
      }
    }
    // Focus changes also stamp the time, so up and down presses are limited to one per MENU_DELAY
    // as well.
    lastMenuInput = Game.loop().getTicks();
  }
}
