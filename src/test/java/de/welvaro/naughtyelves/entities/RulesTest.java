/*
 * Every test shares one level-2 session started in @BeforeAll, so props, elves and score that one
 * test adds are still present for the tests that run after it. The tests therefore add their own
 * elves at fixed tiles, fence them in, and measure score as a difference from a value read first.
 * Tile coordinates become pixels by multiplying by 16.
 */
package de.welvaro.naughtyelves.entities;

import static de.welvaro.naughtyelves.GameDriver.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.Prop;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules throwing rests on, in level 2: snowball damage and Grinch facing, the split prop,
 * knockout streaks, no candy cane without canes, and the elves' choice of free directions.
 */
class RulesTest {
  /**
   * Static and run once per class. classicSave(1) marks classic_1 complete, so the level selection
   * offers level 2 first.
   */
  @BeforeAll
  static void playLevelTwo() throws Exception {
    GameDriver.playLevel(GameDriver.classicSave(1));
  }

  /**
   * Adds the elf at the tile, fenced by invisible props so that it cannot walk away.
   */
  private static <T extends Elf> T penned(T elf, int tileX, int tileY, Direction facing) {
    // One fence on each orthogonal neighbour: for tile (12, 2) these are (11, 2), (13, 2), (12, 1)
    // and (12, 3).
    for (Point p : new Point[] { new Point(tileX - 1, tileY), new Point(tileX + 1, tileY), new Point(tileX, tileY - 1), new Point(tileX, tileY + 1) }) {
      // Tile to pixel with 16 px tiles: tile (11, 2) gives a prop at (176, 32).
      Prop fence = new Prop(new Point2D.Double(p.x * 16, p.y * 16), "empty");
      Game.world().environment().add(fence);
    }
    // The elf is placed and turned before it is added to the environment, so it enters the level
    // already at its tile and facing.
    elf.setLocation(tileX * 16, tileY * 16);
    elf.setFacingDirection(facing);
    Game.world().environment().add(elf);
    return elf;
  }

  private static void snowballAlongRow(int tileY) {
    // The snowball starts at tile column 8, 4 px below the row's top, and flies right toward tile
    // (16, row); for row 2 it starts at (128, 36). Elves penned at column 12 lie on its path.
    Game.world().environment().add(new SnowballProjectile(Santa.instance(), new Point2D.Double(8 * 16, tileY * 16 + 4), Direction.RIGHT.toAngle(), new Point(16, tileY)));
  }

  @Test
  void snowballDamageAndGrinchFacing() {
    // The only difference between the rows is facing and state: a Grinch facing the snowball, a
    // Grinch facing away, and a fat elf facing it while eating candy.
    Grinch facing = penned(new Grinch(), 12, 2, Direction.LEFT);
    Grinch turnedAway = penned(new Grinch(), 12, 5, Direction.RIGHT);
    FatElf eating = penned(new FatElf(), 12, 7, Direction.LEFT);
    eating.setConsumingCandy(true);
    snowballAlongRow(2);
    snowballAlongRow(5);
    snowballAlongRow(7);

    await("the Grinch facing the snowball and the eating fat elf are knocked out", () -> facing.isDead() && eating.isDead(), 3000);
    GameDriver.sleep(500);
    assertFalse(turnedAway.isDead());
    // The extra 500 ms gives the third snowball time to reach the turned-away Grinch; its hit
    // points are still 10 afterwards.
    assertEquals(10, turnedAway.getHitPoints().get());
  }

  @Test
  void aSnowballSplitsAtTheSplitProp() {
    // The prop is found by its name, split, and sits at tile (16, 3), which is pixel (256, 48).
    Prop split = new Prop(new Point2D.Double(16 * 16, 3 * 16), "split-crystal");
    split.setName("split");
    Game.world().environment().add(split);
    // Starting at (224, 52) and aimed at tile (17, 3), the snowball must pass through the split
    // prop's tile.
    SnowballProjectile snowball = new SnowballProjectile(Santa.instance(), new Point2D.Double(14 * 16, 3 * 16 + 4), Direction.RIGHT.toAngle(), new Point(17, 3));
    Game.world().environment().add(snowball);

    // Angles are compared exactly with Direction.UP and DOWN, so only the two snowballs leaving
    // the split prop are counted.
    await("two snowballs leave the split prop up and down", () -> Game.world().environment().getEntities(SnowballProjectile.class).stream()
        .filter(b -> b.getAngle() == Direction.UP.toAngle() || b.getAngle() == Direction.DOWN.toAngle()).count() == 2, 2000);
    // The original snowball is gone from the environment once it has split.
    assertFalse(Game.world().environment().getEntities(SnowballProjectile.class).contains(snowball));
  }

  @Test
  void knockoutsInAStreakScoreMore() {
    // A baseline, because earlier tests may already have counted knockouts.
    int before = ScoreManager.getKnockoutScore();
    ScoreManager.countKnockout(new Elf());
    int streak = ScoreManager.getKnockOutStreak();
    // The streak read after a knockout is that knockout's multiplier. If it becomes 1, the score
    // grows by 100; a Grinch next makes it 2 and adds 2 × (100 + 75) = 350, 450 in all.
    assertEquals(streak * 100, ScoreManager.getKnockoutScore() - before);
    ScoreManager.countKnockout(new Grinch());
    assertEquals(streak + 1, ScoreManager.getKnockOutStreak());
    assertEquals(streak * 100 + (streak + 1) * (100 + 75), ScoreManager.getKnockoutScore() - before);
    assertTrue(ScoreManager.getHighestStreak() >= streak + 1);
  }

  @Test
  void noCandyCaneWithoutCanes() {
    // Assumes Santa holds no candy canes in level 2.
    assertEquals(0, ScoreManager.getAvailableCandy());
    GameDriver.hold(KeyEvent.VK_C, 300);
    GameDriver.sleep(300);
    // Holding C for 300 ms and waiting 300 ms more must neither count a throw nor spawn a cane.
    assertEquals(0, ScoreManager.getCandyThrown());
    assertTrue(Game.world().environment().getEntities(CandyCaneProjectile.class).isEmpty());
  }

  @Test
  void elvesChooseOnlyFreeDirections() {
    // This elf is never added to the environment; its controller is asked only which directions it
    // could head in from tile (9, 8).
    Elf besideTheDoor = new Elf();
    besideTheDoor.setLocation(9 * 16, 8 * 16);
    ElfController controller = besideTheDoor.getController(ElfController.class);
    // From this tile, right is not offered while the door is shut.
    assertEquals(Set.of(Direction.UP, Direction.DOWN, Direction.LEFT), controller.getPotentialTargetDirections().keySet());

    Door door = Game.world().environment().getEntities(Door.class).iterator().next();
    door.open();
    assertTrue(controller.getPotentialTargetDirections().containsKey(Direction.RIGHT));
    // Closed again so later tests find the door as the level started.
    door.close();

    // elf-1 is the level's own elf; every direction around it is blocked, so the map is empty.
    Elf penned = (Elf) Game.world().environment().get("elf-1");
    assertTrue(penned.getController(ElfController.class).getPotentialTargetDirections().isEmpty());
  }
}
