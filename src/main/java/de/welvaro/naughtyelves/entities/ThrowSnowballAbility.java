/*
 * A snowball-throwing ability built on the shared throw flow. The parent computes the start point
 * and angle, and this class supplies a snowball that is given the executor.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.abilities.AbilityExecution;
import de.welvaro.litiengine.abilities.AbilityInfo;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.litiengine.entities.EntityPivotType;

import java.awt.geom.Point2D;

@AbilityInfo(name = "ThrowSnowball", cooldown = 1500, range = 0, impact = 120, impactAngle = 0, value = 10, duration = 200, multiTarget = true, origin = EntityPivotType.DIMENSION_CENTER)
public class ThrowSnowballAbility extends ThrowProjectileAbility {

  public ThrowSnowballAbility(Creature executingMob) {
    super(executingMob);
  }

  @Override
  protected Projectile spawnProjectile(Point2D start, double angle) {
    return new SnowballProjectile(this.getExecutor(), start, angle, Santa.instance().getTileController().getTargetTile());
  }

  /**
   * The release animation plays after every call, including when the parent refused the cast or
   * returned null, because it runs unconditionally after super.cast.
   */
  @Override
  public AbilityExecution cast() {
    AbilityExecution execution = super.cast();

    Santa.instance().animations().play(SantaAnimationController.releaseSnowball());

    return execution;
  }
}
