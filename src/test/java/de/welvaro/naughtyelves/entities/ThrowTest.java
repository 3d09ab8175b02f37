/*
 * One test runs a fixed sequence on level 2: tap a direction key to turn Santa, tap Space to
 * throw, then wait for the game to report the outcome before the next throw. Down hits nothing, up
 * the candle, left the button, right the elf. Score counters are checked along the way and again
 * once the level has ended.
 */
package de.welvaro.naughtyelves.entities;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.LightSource;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/**
 * Jobs 7 and 9 from the keys on level 2: a snowball at nothing counts a miss, one at a candle
 * blows it out, one into a button's trigger opens the timed door, one at the elf knocks it out;
 * its present flies to Santa and the level ends.
 */
class ThrowTest {
  /**
   * A 60 ms tap of the direction key turns Santa; the 100 ms Space hold sends the press that
   * starts the throw and the release that finishes it. The sleeps give the game loop time between
   * events.
   */
  private static void throwTowards(int directionKey) {
    hold(directionKey, 60);
    GameDriver.sleep(100);
    hold(KeyEvent.VK_SPACE, 100);
    GameDriver.sleep(150);
  }

  @Test
  void snowballsMissBlowOutPressAndKnockOut() throws Exception {
    GameDriver.playLevel(GameDriver.classicSave(1));
    assertEquals(2, GameManager.getCurrentLevel());
    Elf elf = Game.world().environment().getEntities(Elf.class).iterator().next();
    Candle candle = Game.world().environment().getEntities(Candle.class).iterator().next();
    Button button = Game.world().environment().getEntities(Button.class).iterator().next();
    Door door = Game.world().environment().getEntities(Door.class).iterator().next();

    throwTowards(KeyEvent.VK_DOWN);
    // Checked right after the throw, while the cooldown is still running.
    assertTrue(Santa.instance().getThrowSnowballAbility().getRemainingCooldownInSeconds() > 0);
    await("the snowball counts a miss", () -> ScoreManager.getSnowballsMissed() == 1, 2000);
    // A single miss with nothing else scored yet leaves the score at -20.
    assertEquals(-20, ScoreManager.getScore());

    // The pauses before each throw keep it clear of the previous throw's cooldown.
    GameDriver.sleep(1200);
    throwTowards(KeyEvent.VK_UP);
    await("the candle goes out", candle::isDead, 2000);
    // The candle's light must be the only light source in the level, since none may remain.
    assertTrue(Game.world().environment().getEntities(LightSource.class).isEmpty());
    assertEquals(1, ScoreManager.getCandlesHit());

    GameDriver.sleep(1500);
    throwTowards(KeyEvent.VK_LEFT);
    // An open door is drawn with RenderType.NONE. The second await shows the door closes again by
    // itself and the button resets.
    await("the button opens its door", () -> button.isActive() && door.getRenderType() == RenderType.NONE, 2000);
    await("the door closes and the button resets", () -> !button.isActive() && door.getRenderType() == RenderType.NORMAL, 2000);

    GameDriver.sleep(500);
    throwTowards(KeyEvent.VK_RIGHT);
    await("the elf is knocked out", elf::isDead, 2000);
    // A knocked-out elf is drawn on the ground layer.
    assertEquals(RenderType.GROUND, elf.getRenderType());
    await("its present is collected and the level ends", () -> GameManager.getState() == GameManager.GameState.SCOREBOARD, 3000);
    assertEquals(100, ScoreManager.getKnockoutScore());
    assertEquals(1, ScoreManager.getSnowballsMissed());
    // Four throws were made, and only the first, the one at nothing, counts as a miss.
    assertEquals(4, ScoreManager.getSnowballsThrown());
    assertEquals(180, ScoreManager.getScore());
  }
}
