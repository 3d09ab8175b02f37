/*
 * Plays level 2 of the classic campaign from a save that holds an earlier run, then checks the
 * scoreboard, the written save file and the level's stats. The three tests run in method-name
 * order and share the game's static state: b counts on the stats that a left behind, and c presses
 * Confirm on the end-level menu that a left open. Neither b nor c holds up when run without a
 * before it.
 */
package de.welvaro.naughtyelves.progress;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.gui.Menu;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.ui.EndLevelMenu;
import de.welvaro.naughtyelves.ui.MainScreen;
import de.welvaro.naughtyelves.ui.ScoreComponent;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Jobs 11 and 12: level 2 is finished again; the scoreboard marks the records against the save,
 * the save is written, and Continue starts level 3. Then the rules saveGame keeps.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class LevelEndTest {
  /**
   * Level 2 was played once, with best score 50 and least snowballs 5. A run that scores 100 with
   * one snowball therefore sets a record in both rows that the test checks.
   */
  private static final String SAVE = "<savegame player=\"santa\"><campaignStats><campaign name=\"CLASSIC\"><levels><level name=\"classic_1\"/>"
      + "<level name=\"classic_2\"><timesPlayed>1</timesPlayed><bestTime>1</bestTime><leastSnowballsThrown>5</leastSnowballsThrown><bestScore>50</bestScore></level>"
      + "</levels></campaign></campaignStats></savegame>";

  /**
   * Rows count from 0 in the order of the menu's cell list.
   */
  private static String cell(Menu menu, int row) {
    return menu.getCellComponents().get(row).getText();
  }

  @Test
  void a_theScoreboardShowsRecordsAndContinueGoesOn() throws Exception {
    GameDriver.openLevelSelection(SAVE);
    // Down moves to the level row and Left steps one level back from the preselected one, which
    // the assert confirms is level 2.
    press(KeyEvent.VK_DOWN);
    press(KeyEvent.VK_LEFT);
    assertEquals(2, GameManager.getCurrentLevel());
    press(KeyEvent.VK_ENTER);
    await("level 2 is played", () -> GameManager.getState() == GameManager.GameState.INGAME, 5000);

    // Holding space for 100 ms throws the single snowball of this run, the 1 that the values show
    // below.
    GameDriver.hold(KeyEvent.VK_SPACE, 100);
    // Indices 4 and 6 hold only while MainScreen adds its components in the same order.
    EndLevelMenu endLevelMenu = (EndLevelMenu) MainScreen.instance().getComponents().get(4);
    ScoreComponent scores = (ScoreComponent) MainScreen.instance().getComponents().get(6);
    await("the scoreboard shows", () -> endLevelMenu.isVisible() && scores.isVisible(), 5000);
    assertEquals(GameManager.GameState.SCOREBOARD, GameManager.getState());
    // Child 1 of the score component holds the values and child 2 the record marks, row by row.
    Menu values = (Menu) scores.getComponents().get(1);
    Menu records = (Menu) scores.getComponents().get(2);
    assertEquals("100", cell(values, 0));
    assertEquals("1", cell(values, 3));
    assertEquals("Record!", cell(records, 0));
    // A blank mark means this row set no record.
    assertEquals("", cell(records, 1));
    assertEquals("Record!", cell(records, 3));

    // The save is found under saves/ by the player name in the save. timesPlayed rose from 1 to 2
    // and bestScore from 50 to 100.
    String save = Files.readString(Path.of("saves", "santa.sav"));
    assertTrue(save.contains("<timesPlayed>2</timesPlayed>"), save);
    assertTrue(save.contains("<bestScore>100</bestScore>"), save);
  }

  @Test
  void b_saveGameKeepsTheBestAndLeastValues() {
    // The asserts read this object after saveGame, so they see what saveGame wrote into it.
    LevelStat stats = ScoreManager.getSave().getCurrentLevelStats();
    // The run's counters start here, so the seven throws below are this run's only ones.
    ScoreManager.startLevel();
    for (int i = 0; i < 7; i++) {
      ScoreManager.countSnowballThrow();
    }
    ScoreManager.saveGame();
    // Traced from a: times played goes from 2 to 3, best score stays 100, least stays 1 because 7
    // > 1, most is 7, and total is 1 + 7 = 8.
    assertEquals(3, stats.getTimesPlayed());
    assertEquals(100, stats.getBestScore());
    assertEquals(1, stats.getLeastSnowballsThrown());
    assertEquals(7, stats.getMostSnowballsThrown());
    assertEquals(8, stats.getTotalSnowballsThrown());
  }

  @Test
  void c_continueStartsTheNextLevel() {
    // Enter confirms Continue on the end-level menu that a left showing. The next level opens with
    // its help, so the state is INGAME_HELP rather than INGAME.
    press(KeyEvent.VK_ENTER);
    await("level 3 is loaded", () -> GameManager.getState() == GameManager.GameState.INGAME_HELP, 5000);
    assertEquals(3, GameManager.getCurrentLevel());
  }
}
