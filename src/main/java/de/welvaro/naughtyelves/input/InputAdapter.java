/*
 * A single adapter, created on first call to instance(), registers one press listener and one
 * release listener on the engine keyboard and turns each key code into calls on the action lists
 * that menus, screens and controllers fill through the on… methods. On a press, each control whose
 * KeyboardControls list holds the code runs all its actions in the order they were added. Snowball
 * and candy throws start on a press and finish on a release, and their listeners are told the
 * device was KEYBOARD. No removal is offered, so an action stays registered for the life of the
 * process.
 */
package de.welvaro.naughtyelves.input;

import de.welvaro.litiengine.input.Input;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Turns the keyboard's presses and releases into the game's controls. Menus, screens, settings and
 * the player's input controller register what each control does.
 */
public final class InputAdapter {
  /**
   * The device a throw was started with; NONE when no throw is being charged.
   */
  public enum InputType {
    NONE, KEYBOARD
  }

  private static InputAdapter instance;

  /**
   * Copy-on-write lists iterate over a snapshot, so an action that registers another action while
   * a key is being dispatched does not break the loop; the new action first runs on the next
   * event.
   */
  private final List<Runnable> confirm = new CopyOnWriteArrayList<>();
  private final List<Runnable> cancel = new CopyOnWriteArrayList<>();
  private final List<Runnable> menu = new CopyOnWriteArrayList<>();
  private final List<Runnable> up = new CopyOnWriteArrayList<>();
  private final List<Runnable> down = new CopyOnWriteArrayList<>();
  private final List<Runnable> left = new CopyOnWriteArrayList<>();
  private final List<Runnable> right = new CopyOnWriteArrayList<>();
  private final List<Runnable> interact = new CopyOnWriteArrayList<>();
  /**
   * Throw listeners take the device as an argument; this class only ever passes KEYBOARD, never
   * NONE.
   */
  private final List<Consumer<InputType>> startThrowingSnowball = new CopyOnWriteArrayList<>();
  private final List<Consumer<InputType>> finishThrowingSnowball = new CopyOnWriteArrayList<>();
  private final List<Consumer<InputType>> startThrowingCandy = new CopyOnWriteArrayList<>();
  private final List<Consumer<InputType>> finishThrowingCandy = new CopyOnWriteArrayList<>();

  /**
   * The constructor is private, so the keyboard listeners are registered once, by the one instance
   * that instance() creates.
   */
  private InputAdapter() {
    Input.keyboard().onKeyPressed(e -> this.keyPressed(e.getKeyCode()));
    Input.keyboard().onKeyReleased(e -> this.keyReleased(e.getKeyCode()));
  }

  /**
   * Synchronized so two threads asking at the same moment cannot both see null, build two adapters
   * and make every press fire its actions twice.
   */
  public static synchronized InputAdapter instance() {
    if (instance == null) {
      instance = new InputAdapter();
    }

    return instance;
  }

  /**
   * Adding the same Runnable twice makes it run twice per press.
   */
  public void onConfirm(Runnable action) {
    this.confirm.add(action);
  }

  public void onCancel(Runnable action) {
    this.cancel.add(action);
  }

  public void onMenu(Runnable action) {
    this.menu.add(action);
  }

  public void onUp(Runnable action) {
    this.up.add(action);
  }

  public void onDown(Runnable action) {
    this.down.add(action);
  }

  public void onLeft(Runnable action) {
    this.left.add(action);
  }

  public void onRight(Runnable action) {
    this.right.add(action);
  }

  public void onInteract(Runnable action) {
    this.interact.add(action);
  }

  public void onStartThrowingSnowball(Consumer<InputType> action) {
    this.startThrowingSnowball.add(action);
  }

  public void onFinishThrowingSnowball(Consumer<InputType> action) {
    this.finishThrowingSnowball.add(action);
  }

  public void onStartThrowingCandy(Consumer<InputType> action) {
    this.startThrowingCandy.add(action);
  }

  public void onFinishThrowingCandy(Consumer<InputType> action) {
    this.finishThrowingCandy.add(action);
  }

  /**
   * Each control is checked on its own, so a code listed under several controls would fire all of
   * them, confirm first and candy last. With the current lists each code matches one control: VK_W
   * runs only the up actions.
   */
  private void keyPressed(int keyCode) {
    fire(KeyboardControls.CONFIRM, keyCode, this.confirm);
    fire(KeyboardControls.CANCEL, keyCode, this.cancel);
    fire(KeyboardControls.MENU, keyCode, this.menu);
    fire(KeyboardControls.UP, keyCode, this.up);
    fire(KeyboardControls.DOWN, keyCode, this.down);
    fire(KeyboardControls.LEFT, keyCode, this.left);
    fire(KeyboardControls.RIGHT, keyCode, this.right);
    fire(KeyboardControls.INTERACT, keyCode, this.interact);
    fireThrow(KeyboardControls.SNOWBALL, keyCode, this.startThrowingSnowball);
    fireThrow(KeyboardControls.CANDY_CANE, keyCode, this.startThrowingCandy);
  }

  /**
   * Only the two throw controls react to a release. A Space press starts a snowball and its
   * release finishes it; every other key's release is ignored.
   */
  private void keyReleased(int keyCode) {
    fireThrow(KeyboardControls.SNOWBALL, keyCode, this.finishThrowingSnowball);
    fireThrow(KeyboardControls.CANDY_CANE, keyCode, this.finishThrowingCandy);
  }

  /**
   * contains boxes keyCode to an Integer and compares with equals, so VK_ENTER matches CONFIRM's
   * list. A control with no registered actions does nothing.
   */
  private static void fire(List<Integer> keys, int keyCode, List<Runnable> actions) {
    if (keys.contains(keyCode)) {
      actions.forEach(Runnable::run);
    }
  }

  private static void fireThrow(List<Integer> keys, int keyCode, List<Consumer<InputType>> actions) {
    if (keys.contains(keyCode)) {
      actions.forEach(a -> a.accept(InputType.KEYBOARD));
    }
  }
}
