/*
 * Starts the game once with the splash skipped and the zh language, then runs three tests in
 * method-name order on the same main menu. Each test starts at the focus the previous one left: a
 * ends on entry 1, which b expects. The tests cover focus wrapping, opening and closing panels,
 * the settings' effect on the configuration, volumes kept after backToMenu, and the credits. The
 * credits and settings text are checked by counting red pixels in a rendered image.
 */
package de.welvaro.naughtyelves.ui;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.configuration.Quality;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.gui.GuiComponent;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Jobs 2 to 4 from the keys, with the zh language: the main menu's focus and panels, the settings
 * and the credits.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class MenuTest {
  /**
   * Set once in startAtTheMenu and shared by all tests. Its currentFocus is read directly.
   */
  private static ElvesMenu mainMenu;

  @BeforeAll
  static void startAtTheMenu() throws Exception {
    GameDriver.start("ELVES_DEBUG_skipSplash=true", "CLIENT_language=zh");
    // The menu counts as shown only when MenuScreen is resumed and the world has an environment.
    await("the menu shows first", () -> !MenuScreen.instance().isSuspended() && Game.world().environment() != null, 5000);
    // Component 0 of MenuScreen is the main menu.
    mainMenu = (ElvesMenu) MenuScreen.instance().getComponents().get(0);
    GameDriver.sleep(500);
  }

  /**
   * Returns MenuScreen's first component of the given type, and throws if there is none.
   */
  private static <T extends GuiComponent> T panel(Class<T> type) {
    return MenuScreen.instance().getComponents().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
  }

  @Test
  void a_focusWrapsAndPanelsOpenAndClose() {
    // Focus starts at 0. Up from 0 wraps to 3, the last of four entries, and Down from 3 wraps
    // back to 0.
    assertEquals(0, mainMenu.currentFocus);
    press(KeyEvent.VK_UP);
    assertEquals(3, mainMenu.currentFocus);
    press(KeyEvent.VK_DOWN);
    assertEquals(0, mainMenu.currentFocus);

    // Enter on entry 3 swaps the main menu for the exit menu. Up and Enter there bring the main
    // menu back.
    press(KeyEvent.VK_UP);
    press(KeyEvent.VK_ENTER);
    assertTrue(panel(ExitMenu.class).isVisible());
    assertFalse(mainMenu.isVisible());
    press(KeyEvent.VK_UP);
    press(KeyEvent.VK_ENTER);
    assertTrue(mainMenu.isVisible());
    assertFalse(panel(ExitMenu.class).isVisible());

    // Down twice from 3 wraps to 1, the settings. Backspace leaves focus on 1, where b starts.
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_ENTER);
    assertTrue(panel(SettingsMenu.class).isVisible());
    press(KeyEvent.VK_BACK_SPACE);
    assertTrue(mainMenu.isVisible());
    assertFalse(panel(SettingsMenu.class).isVisible());
  }

  @Test
  void b_settingsChangeWithLeftAndRight() {
    assertEquals(1, mainMenu.currentFocus);
    press(KeyEvent.VK_ENTER);
    // The settings' first cell writes over 200 red pixels in columns 0 to 640.
    assertTrue(redPixels(panel(SettingsMenu.class).getCellComponents().get(0), 0, 640) > 200);
    // Right on the first row sets sound volume 0.6, and Left twice on the second sets music volume
    // 0.3. On the third row Left gives LOW quality with 30 fps, and Right gives HIGH with 60.
    press(KeyEvent.VK_RIGHT);
    assertEquals(0.6f, Game.config().sound().getSoundVolume(), 0.001f);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_LEFT);
    press(KeyEvent.VK_LEFT);
    assertEquals(0.3f, Game.config().sound().getMusicVolume(), 0.001f);
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_LEFT);
    assertEquals(Quality.LOW, Game.config().graphics().getGraphicQuality());
    assertEquals(30, Game.config().client().getMaxFps());
    press(KeyEvent.VK_RIGHT);
    assertEquals(Quality.HIGH, Game.config().graphics().getGraphicQuality());
    assertEquals(60, Game.config().client().getMaxFps());
    press(KeyEvent.VK_BACK_SPACE);

    // Shown again as after a level, the menu keeps the chosen volumes in the configuration and panel.
    Environment menu = Game.world().environment();
    // backToMenu loads a new menu environment, which the await below notices.
    GameManager.backToMenu();
    await("the menu is shown again", () -> Game.world().environment() != menu, 3000);
    GameDriver.sleep(400);
    // The menu shown again starts from entry 0, so one Down reaches the settings.
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_ENTER);
    assertEquals(0.6f, Game.config().sound().getSoundVolume(), 0.001f);
    assertEquals(0.3f, Game.config().sound().getMusicVolume(), 0.001f);
    // The panel's first cell shows the text of the volume-60 string resource, so it agrees with
    // the configuration.
    assertEquals(Resources.strings().get("ui_settings_volume_60"), panel(SettingsMenu.class).getCellComponents().get(0).getText());
    press(KeyEvent.VK_BACK_SPACE);
  }

  @Test
  void c_creditsShowTheirLines() {
    // Before the credits open, columns 500 to 780 of the menu screen hold no red pixel.
    assertEquals(0, redPixels(MenuScreen.instance(), 500, 780));
    // Down moves from entry 1, where b left focus, to the credits.
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_ENTER);
    assertTrue(panel(CreditsComponent.class).isVisible());
    // With the credits open, the same columns hold over 2000 red pixels.
    assertTrue(redPixels(MenuScreen.instance(), 500, 780) > 2000);
    press(KeyEvent.VK_BACK_SPACE);
    assertFalse(panel(CreditsComponent.class).isVisible());
  }

  /**
   * Renders the component over a 1 pt font, so that only a font of its own writes legibly, and
   * counts the text-red pixels between the columns. In the middle of the menu screen only the
   * credits write.
   */
  private static int redPixels(GuiComponent component, int fromX, int toX) {
    // The image is 1280 by 720. Every row is scanned in the columns from fromX up to but not
    // including toX.
    BufferedImage image = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setFont(new Font(Font.DIALOG, Font.PLAIN, 1));
    component.render(g);
    g.dispose();
    int count = 0;
    for (int x = fromX; x < toX; x++) {
      for (int y = 0; y < 720; y++) {
        int rgb = image.getRGB(x, y);
        // A pixel counts as red when its red channel is above 120 and its green channel below 60.
        // Blue is not tested.
        if ((rgb >> 16 & 0xff) > 120 && (rgb >> 8 & 0xff) < 60) {
          count++;
        }
      }
    }
    return count;
  }
}
