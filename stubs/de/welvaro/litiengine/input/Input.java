// Stand-in for the engine's input devices, written only from the game's calls.
package de.welvaro.litiengine.input;

/**
 * The keyboard. There is no gamepad device here.
 */
public final class Input {
  private static final Keyboard KEYBOARD = new Keyboard();

  private Input() {
  }

  public static Keyboard keyboard() {
    return KEYBOARD;
  }

  /**
   * Null: no gamepad device.
   */
  public static Object gamepads() {
    return null;
  }
}
