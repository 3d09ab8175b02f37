/*
 * Starts from no save, chooses Classic level 1 in level selection and confirms it by key presses.
 * It then closes the four help pages one Enter at a time and checks Santa's start, the level's
 * entities, a weather change and a walk to the right. The walk runs in two holds, 600 ms and then
 * 2500 ms, and must end at the door with the camera following Santa.
 */
package de.welvaro.naughtyelves.ui;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.press;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.emitters.Emitter;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.entities.Door;
import de.welvaro.naughtyelves.entities.Elf;
import de.welvaro.naughtyelves.entities.Santa;
import de.welvaro.naughtyelves.environment.WeatherManager;
import de.welvaro.naughtyelves.graphics.BlizzardEmitter;
import de.welvaro.naughtyelves.graphics.DynamicPositionLockCamera;
import de.welvaro.naughtyelves.graphics.FootstepEmitter;
import de.welvaro.naughtyelves.graphics.RainEmitter;
import de.welvaro.naughtyelves.graphics.SnowEmitter;
import de.welvaro.naughtyelves.help.HelpComponent;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/**
 * Jobs 5 and 6 from the keys on a new save: level selection offers Classic level 1, Confirm loads
 * it, the four help pages close one per Confirm, a new weather replaces the one picked, then Santa
 * walks until the door stops him.
 */
class LevelTest {
  @Test
  void levelOneIsChosenLoadedAndWalked() throws Exception {
    // With no save there are no stats, so only Classic and its Level 1 are offered.
    GameDriver.openLevelSelection(null);
    LevelSelectionMenu selection = (LevelSelectionMenu) MenuScreen.instance().getComponents().stream().filter(LevelSelectionMenu.class::isInstance).findFirst().orElseThrow();
    assertTrue(selection.isVisible());
    assertArrayEquals(new String[] { "Classic" }, ((SettingComponent) selection.getSelection().getCellComponents().get(0)).getSettingList());
    assertArrayEquals(new String[] { "Level 1" }, ((SettingComponent) selection.getSelection().getCellComponents().get(1)).getSettingList());

    press(KeyEvent.VK_ENTER);
    await("the level's help shows", () -> GameManager.getState() == GameManager.GameState.INGAME_HELP, 5000);
    HelpComponent previous = null;
    // Each page must exist and be a different object from the one before, and the state must stay
    // INGAME_HELP until the fourth Enter closes the last page.
    for (int page = 1; page <= 4; page++) {
      HelpComponent help = GameManager.getCurrentCampaign().getCurrentHelpComponent();
      assertNotNull(help, "help page " + page);
      assertNotSame(previous, help);
      assertEquals(GameManager.GameState.INGAME_HELP, GameManager.getState());
      previous = help;
      press(KeyEvent.VK_ENTER);
    }
    // After the fourth Enter, play must start within 1000 ms.
    await("the level starts", () -> GameManager.getState() == GameManager.GameState.INGAME, 1000);

    Santa santa = Santa.instance();
    // Santa starts at (48, 64), facing right and under the player's control.
    assertEquals(48, santa.getX(), 0.01);
    assertEquals(64, santa.getY(), 0.01);
    assertEquals(Direction.RIGHT, santa.getFacingDirection());
    assertEquals(Santa.PlayerState.CONTROLLABLE, santa.getPlayerState());
    // At the start there is one door, two elves and at least one emitter.
    assertEquals(1, Game.world().environment().getEntities(Door.class).size());
    assertEquals(2, Game.world().environment().getEntities(Elf.class).size());
    assertFalse(Game.world().environment().getEntities(Emitter.class).isEmpty());
    assertNotNull(Game.world().environment().getAmbientLight().getColor());
    // Setting RAIN twice must still leave exactly one RainEmitter, with no snow or blizzard
    // emitter left from the weather picked before.
    WeatherManager.setWeather(WeatherManager.Weather.RAIN);
    WeatherManager.setWeather(WeatherManager.Weather.RAIN);
    assertEquals(1, Game.world().environment().getEntities(RainEmitter.class).size());
    assertTrue(Game.world().environment().getEntities(SnowEmitter.class).isEmpty());
    assertTrue(Game.world().environment().getEntities(BlizzardEmitter.class).isEmpty());
    // The level time taken before walking is compared after 600 + 2500 ms of holding, and must
    // have grown by more than 3000 ms.
    long time = ScoreManager.getLevelTime();

    GameDriver.hold(KeyEvent.VK_RIGHT, 600);
    assertFalse(Game.world().environment().getEntities(FootstepEmitter.class).isEmpty());
    // After 600 ms Santa has moved from 48 to beyond 70.
    assertTrue(santa.getX() > 70);
    GameDriver.hold(KeyEvent.VK_RIGHT, 2500);
    assertTrue(ScoreManager.getLevelTime() > time + 3000);
    // The right edge of the collision box stops at 160, within 1.5 px, where the door blocks. An
    // unchanged y of 64 shows the walk stayed on one row.
    assertEquals(160, santa.getCollisionBox().getMaxX(), 1.5);
    assertEquals(64, santa.getY(), 0.01);
    assertTrue(Game.world().camera() instanceof DynamicPositionLockCamera);
    // The camera's focus must come within 40 px of Santa's centre within 2000 ms.
    await("the camera follows Santa", () -> Game.world().camera().getFocus().distance(santa.getCenter()) < 40, 2000);
  }
}
