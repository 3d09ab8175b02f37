// Stand-in for the engine's ability, written only from the game's calls.
package de.welvaro.litiengine.abilities;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.Creature;

/**
 * Something a creature casts, then waits its cooldown (from {@link AbilityInfo}) before it can
 * cast again.
 */
public class Ability {
  private final Creature executor;
  private final int cooldown;
  private long lastCast = -1;

  protected Ability(Creature executor) {
    this.executor = executor;
    AbilityInfo info = this.getClass().getAnnotation(AbilityInfo.class);
    this.cooldown = info == null ? 0 : info.cooldown();
  }

  public Creature getExecutor() {
    return this.executor;
  }

  /**
   * Notes the cast time; null when the ability cannot be cast now.
   */
  public AbilityExecution cast() {
    if (!this.canCast()) {
      return null;
    }
    this.lastCast = Game.time().now();
    return new AbilityExecution(this, this.lastCast);
  }

  public boolean canCast() {
    return this.lastCast < 0 || Game.time().since(this.lastCast) >= this.cooldown;
  }

  public float getCooldownInSeconds() {
    return this.cooldown / 1000f;
  }

  public float getRemainingCooldownInSeconds() {
    return this.lastCast < 0 ? 0 : Math.max(0, this.cooldown - Game.time().since(this.lastCast)) / 1000f;
  }
}
