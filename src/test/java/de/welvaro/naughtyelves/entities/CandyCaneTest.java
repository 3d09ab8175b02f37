package de.welvaro.naughtyelves.entities;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.hold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.Game;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/**
 * Job 8 from the keys on level 8, which has two candy canes: one thrown at the elf stuns it while
 * it eats, one thrown on the ground is picked up again by walking to it. A save with both thrown
 * keeps the candy stats.
 */
class CandyCaneTest {
  @Test
  void canesStunElvesAndArePickedUpAgain() throws Exception {
    GameDriver.playLevel(GameDriver.classicSave(7));
    Elf elf = Game.world().environment().getEntities(Elf.class).iterator().next();
    assertEquals(2, ScoreManager.getAvailableCandy());

    hold(KeyEvent.VK_C, 100);
    await("the elf eats the cane", elf::isConsumingCandy, 2000);
    assertEquals(1, ScoreManager.getAvailableCandy());
    assertEquals(1, ScoreManager.getCandyThrown());

    GameDriver.sleep(1500);
    hold(KeyEvent.VK_DOWN, 60);
    GameDriver.sleep(100);
    hold(KeyEvent.VK_C, 600);
    GameDriver.sleep(1500);
    assertEquals(0, ScoreManager.getAvailableCandy());
    assertEquals(1, Game.world().environment().getEntities(CandyCaneProjectile.class).size());
    assertTrue(elf.isConsumingCandy());
    ScoreManager.saveGame();
    assertEquals(2, ScoreManager.getSave().getCurrentLevelStats().getMostCandyThrown());

    hold(KeyEvent.VK_DOWN, 500);
    await("Santa picks the cane up", () -> ScoreManager.getAvailableCandy() == 1, 2000);
    await("the elf has eaten", () -> !elf.isConsumingCandy(), 5000);
    assertFalse(elf.isDead());
  }
}
