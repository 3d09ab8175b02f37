package de.welvaro.naughtyelves;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.input.Input;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.ui.MenuScreen;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import javax.swing.JPanel;

/**
 * Starts the game once per test JVM, as NaughtyElves.main does for a player, and presses its keys
 * through the keyboard the window would feed.
 */
public final class GameDriver {
  private static final Component SOURCE = new JPanel();

  private GameDriver() {
  }

  /**
   * Writes the lines to config.properties, removes earlier saves and starts the game.
   */
  public static void start(String... configLines) throws IOException {
    startWithSave(null, configLines);
  }

  /**
   * The same, with the given XML as the save of the player santa when it is not null.
   */
  public static void startWithSave(String saveXml, String... configLines) throws IOException {
    Files.write(Path.of("config.properties"), List.of(configLines));
    if (new File("saves").exists()) {
      try (Stream<Path> files = Files.walk(Path.of("saves"))) {
        files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
    if (saveXml != null) {
      Files.createDirectories(Path.of("saves"));
      Files.writeString(Path.of("saves", "santa.sav"), saveXml);
    }
    NaughtyElves.main(new String[0]);
  }

  /**
   * Starts with the save, confirms the level that level selection offers first and waits until it
   * is played.
   */
  public static void playLevel(String saveXml, String... configLines) throws IOException {
    openLevelSelection(saveXml, configLines);
    press(KeyEvent.VK_ENTER);
    await("the level is played", () -> GameManager.getState() == GameManager.GameState.INGAME, 5000);
  }

  /**
   * A save in which the given Classic levels are completed.
   */
  public static String classicSave(int completedLevels) {
    StringBuilder levels = new StringBuilder();
    for (int i = 1; i <= completedLevels; i++) {
      levels.append("<level name=\"classic_").append(i).append("\"/>");
    }
    return "<savegame player=\"santa\"><campaignStats><campaign name=\"CLASSIC\"><levels>" + levels + "</levels></campaign></campaignStats></savegame>";
  }

  /**
   * Starts at the main menu and opens the level selection.
   */
  public static void openLevelSelection(String saveXml, String... configLines) throws IOException {
    String[] config = Arrays.copyOf(configLines, configLines.length + 1);
    config[configLines.length] = "ELVES_DEBUG_skipSplash=true";
    startWithSave(saveXml, config);
    await("the menu shows", () -> !MenuScreen.instance().isSuspended() && Game.world().environment() != null, 5000);
    sleep(500);
    press(KeyEvent.VK_ENTER);
    await("the level selection shows", () -> GameManager.getCurrentLevel() > 0, 5000);
    sleep(400);
  }

  /**
   * Presses and releases the key, then waits past the menus' input delay.
   */
  public static void press(int keyCode) {
    hold(keyCode, 50);
    sleep(350);
  }

  public static void hold(int keyCode, long ms) {
    key(KeyEvent.KEY_PRESSED, keyCode);
    sleep(ms);
    key(KeyEvent.KEY_RELEASED, keyCode);
  }

  public static void key(int id, int keyCode) {
    KeyEvent event = new KeyEvent(SOURCE, id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
    KeyListener keyboard = Input.keyboard();
    if (id == KeyEvent.KEY_PRESSED) {
      keyboard.keyPressed(event);
    } else {
      keyboard.keyReleased(event);
    }
  }

  /**
   * Waits until the condition holds, failing after the timeout.
   */
  public static void await(String what, BooleanSupplier condition, long timeoutMs) {
    long end = System.currentTimeMillis() + timeoutMs;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("Timed out waiting until " + what);
      }
      sleep(20);
    }
  }

  public static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
