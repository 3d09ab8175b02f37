/*
 * A candy-throwing ability built on the shared throw flow of its parent. It adds a check on the
 * candy stock and picks a candy cane as the projectile.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.abilities.AbilityInfo;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.litiengine.entities.EntityPivotType;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.geom.Point2D;

@AbilityInfo(name = "ThrowCandy", cooldown = 1500, impact = 120, impactAngle = 0, value = 10, duration = 200, multiTarget = true, origin = EntityPivotType.DIMENSION_CENTER)
public class ThrowCandyAbility extends ThrowProjectileAbility {

  public ThrowCandyAbility(Creature executingMob) {
    super(executingMob);
  }

  /**
   * The candy count is checked first, so with zero candy the parent's player-state, menu-delay and
   * cooldown checks are never reached.
   */
  @Override
  public boolean canCast() {
    return ScoreManager.getAvailableCandy() > 0 && super.canCast();
  }

  /**
   * The parent's cast calls this once the start point and facing angle are known; the candy cane
   * flies toward Santa's current target tile.
   */
  @Override
  protected Projectile spawnProjectile(Point2D start, double angle) {
    return new CandyCaneProjectile(start, angle, Santa.instance().getTileController().getTargetTile());
  }
}
