package de.welvaro.naughtyelves.input;

import java.awt.event.KeyEvent;
import java.util.List;

/**
 * The key codes of each control: arrows and WASD move, Enter confirms, Backspace cancels, Escape
 * opens the menu, Space throws a snowball, C a candy cane and E interacts.
 */
public final class KeyboardControls {
  public static final List<Integer> UP = List.of(KeyEvent.VK_UP, KeyEvent.VK_W);
  public static final List<Integer> DOWN = List.of(KeyEvent.VK_DOWN, KeyEvent.VK_S);
  public static final List<Integer> LEFT = List.of(KeyEvent.VK_LEFT, KeyEvent.VK_A);
  public static final List<Integer> RIGHT = List.of(KeyEvent.VK_RIGHT, KeyEvent.VK_D);
  public static final List<Integer> CONFIRM = List.of(KeyEvent.VK_ENTER);
  public static final List<Integer> CANCEL = List.of(KeyEvent.VK_BACK_SPACE);
  public static final List<Integer> MENU = List.of(KeyEvent.VK_ESCAPE);
  public static final List<Integer> SNOWBALL = List.of(KeyEvent.VK_SPACE);
  public static final List<Integer> CANDY_CANE = List.of(KeyEvent.VK_C);
  public static final List<Integer> INTERACT = List.of(KeyEvent.VK_E);

  private KeyboardControls() {
  }
}
