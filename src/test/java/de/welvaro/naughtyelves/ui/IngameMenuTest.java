/*
 * Plays level 2 and drives the in-game menu by key presses only. It reads MainScreen's components
 * by fixed index: 0 is the menu, 2 the settings, 5 the panel the fourth entry opens and 7 the
 * controls. Each key count depends on the menu position the previous step left, so the steps only
 * hold in this order. The test ends by returning to the main menu, starting level 2 again and
 * checking that the controls still open.
 */
package de.welvaro.naughtyelves.ui;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.gui.GuiComponent;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.graphics.SnowEmitter;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Job 13 from the keys in level 2: the menu key pauses the game with the in-game menu; Continue,
 * Controls, Settings, Retry and Exit do their part, also on a second visit after the main menu.
 */
class IngameMenuTest {
  /**
   * Indices hold only while MainScreen adds its components in the same order.
   */
  private static GuiComponent component(int index) {
    return MainScreen.instance().getComponents().get(index);
  }

  private static List<String> controlNames() {
    return ((ControlSchemeComponent) component(7)).getCellComponents().stream().map(GuiComponent::getText).collect(Collectors.toList());
  }

  private static void openControls() {
    press(KeyEvent.VK_ESCAPE);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_ENTER);
    assertTrue(component(7).isVisible());
    // The list is a header followed by six actions, in cell order.
    assertEquals(List.of("Controls", "Walk", "Throw a snowball", "Throw a candy cane", "Menu", "Confirm", "Cancel"), controlNames());
  }

  @Test
  void theInGameMenuDoesEachOfItsParts() throws Exception {
    GameDriver.playLevel(GameDriver.classicSave(1));
    press(KeyEvent.VK_ESCAPE);
    assertTrue(component(0).isVisible());
    assertEquals(GameManager.GameState.INGAME_MENU, GameManager.getState());
    // A delta time of 0 shows that the loop is paused while the menu is up.
    assertEquals(0, Game.loop().getDeltaTime());
    press(KeyEvent.VK_ENTER);
    assertEquals(GameManager.GameState.INGAME, GameManager.getState());
    assertFalse(component(0).isVisible());

    openControls();
    // Backspace leaves the controls for the in-game menu, not for the game.
    press(KeyEvent.VK_BACK_SPACE);
    assertTrue(component(0).isVisible());
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_ENTER);
    assertTrue(component(2).isVisible());
    // Right on the first settings row raises the sound volume to 0.6.
    press(KeyEvent.VK_RIGHT);
    assertEquals(0.6f, Game.config().sound().getSoundVolume(), 0.001f);
    press(KeyEvent.VK_BACK_SPACE);

    // Retry counts as done once the world holds a different environment object than this one.
    Environment before = Game.world().environment();
    press(KeyEvent.VK_UP);
    press(KeyEvent.VK_UP);
    press(KeyEvent.VK_ENTER);
    await("the level is loaded again", () -> Game.world().environment() != before, 3000);
    // A level time under 1000 ms shows that the clock restarted with the reload.
    assertTrue(ScoreManager.getLevelTime() < 1000);
    GameDriver.sleep(2000);

    press(KeyEvent.VK_ESCAPE);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_ENTER);
    // Component 5 is what the fourth entry opens. Enter on it returns to play.
    assertTrue(component(5).isVisible());
    press(KeyEvent.VK_ENTER);
    assertEquals(GameManager.GameState.INGAME, GameManager.getState());

    press(KeyEvent.VK_ESCAPE);
    press(KeyEvent.VK_ENTER);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_ENTER);
    // The main menu counts as back only when MenuScreen is resumed and the state is MENU. Its snow
    // must then appear within 1000 ms.
    await("the main menu is back", () -> !MenuScreen.instance().isSuspended() && GameManager.getState() == GameManager.GameState.MENU, 3000);
    await("with its snow", () -> !Game.world().environment().getEntities(SnowEmitter.class).isEmpty(), 1000);

    GameDriver.sleep(400);
    press(KeyEvent.VK_ENTER);
    GameDriver.sleep(400);
    // Captured after the first Enter, so the await below notices the level's new environment.
    Environment menu = Game.world().environment();
    press(KeyEvent.VK_ENTER);
    await("level 2 is played again", () -> Game.world().environment() != menu && GameManager.getState() == GameManager.GameState.INGAME, 5000);
    assertNotSame(menu, Game.world().environment());
    // A second visit checks that the controls panel still works after the main menu was shown in
    // between.
    openControls();
  }
}
