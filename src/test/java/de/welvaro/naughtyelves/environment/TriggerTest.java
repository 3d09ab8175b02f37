package de.welvaro.naughtyelves.environment;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.hold;
import static de.welvaro.naughtyelves.GameDriver.press;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.entities.Door;
import de.welvaro.naughtyelves.entities.Elf;
import de.welvaro.naughtyelves.entities.Santa;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/**
 * Job 10 from the keys on level 12: the interact key fires the switch next to Santa, a
 * projectile-only teleport carries a snowball on to an elf, and walking into a teleport moves Santa
 * to its target.
 */
class TriggerTest {
  @Test
  void switchesAndTeleportsWork() throws Exception {
    GameDriver.playLevel(GameDriver.classicSave(11));
    Door door = Game.world().environment().getEntities(Door.class).iterator().next();
    Elf elf = (Elf) Game.world().environment().get("elf-1");

    press(KeyEvent.VK_E);
    await("the switch opens the door", () -> door.getRenderType() == RenderType.NONE, 1000);

    hold(KeyEvent.VK_DOWN, 60);
    GameDriver.sleep(100);
    hold(KeyEvent.VK_SPACE, 100);
    await("the teleported snowball knocks out the elf", elf::isDead, 4000);

    hold(KeyEvent.VK_RIGHT, 800);
    await("Santa arrives at the target teleport", () -> Santa.instance().getX() == 224, 3000);
    assertEquals(96 - 17, Santa.instance().getY(), 0.01);
    await("Santa is controllable again", () -> Santa.instance().getPlayerState() == Santa.PlayerState.CONTROLLABLE, 2000);
  }
}
