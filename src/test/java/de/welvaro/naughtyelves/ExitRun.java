package de.welvaro.naughtyelves;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.press;

import de.welvaro.naughtyelves.ui.MenuScreen;

import java.awt.event.KeyEvent;

/**
 * A player's run in a process of its own: turns the SFX volume up, then leaves by Exit and Yes.
 */
public final class ExitRun {
  private ExitRun() {
  }

  public static void main(String[] args) throws Exception {
    GameDriver.start("ELVES_DEBUG_skipSplash=true");
    await("the menu shows", () -> !MenuScreen.instance().isSuspended(), 5000);
    GameDriver.sleep(500);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_ENTER);
    press(KeyEvent.VK_RIGHT);
    press(KeyEvent.VK_BACK_SPACE);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_ENTER);
    press(KeyEvent.VK_ENTER);
    GameDriver.sleep(10000);
    System.exit(3);
  }
}
