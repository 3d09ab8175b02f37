// Stand-in for the engine's combat entity base, written only from the game's calls.
package de.welvaro.litiengine.entities;

import java.awt.Shape;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A collision entity with hit points from {@link CombatInfo}: hits lower them, at 0 it dies.
 */
public class CombatEntity extends CollisionEntity implements ICombatEntity {
  private final List<CombatEntityDeathListener> deathListeners = new CopyOnWriteArrayList<>();
  private final Attribute<Integer> hitPoints;
  private volatile boolean dead;

  protected CombatEntity() {
    CombatInfo info = this.getClass().getAnnotation(CombatInfo.class);
    this.hitPoints = new Attribute<>(info == null ? 100 : info.hitpoints());
  }

  public Attribute<Integer> getHitPoints() {
    return this.hitPoints;
  }

  @Override
  public boolean isDead() {
    return this.dead;
  }

  @Override
  public void hit(int damage) {
    if (this.dead) {
      return;
    }
    this.hitPoints.set(Math.max(0, this.hitPoints.get() - damage));
    if (this.hitPoints.get() == 0) {
      this.die();
    }
  }

  /**
   * Marks the entity dead and tells its death listeners, once.
   */
  public void die() {
    if (this.dead) {
      return;
    }
    this.dead = true;
    this.hitPoints.set(0);
    this.deathListeners.forEach(l -> l.death(this));
  }

  @Override
  public void onDeath(CombatEntityDeathListener listener) {
    this.deathListeners.add(listener);
  }

  @Override
  public void removeListener(CombatEntityDeathListener listener) {
    this.deathListeners.remove(listener);
  }

  @Override
  public Shape getHitBox() {
    return this.getCollisionBox();
  }
}
