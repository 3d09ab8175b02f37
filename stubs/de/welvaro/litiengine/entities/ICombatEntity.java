// Stand-in for the engine's combat entity interface, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.graphics.animation.IEntityAnimationController;

import java.awt.Shape;

/**
 * An entity with hit points that can be hit and die.
 */
public interface ICombatEntity extends ICollisionEntity {
  IEntityAnimationController<?> animations();

  boolean isDead();

  void hit(int damage);

  void onDeath(CombatEntityDeathListener listener);

  void removeListener(CombatEntityDeathListener listener);

  Shape getHitBox();
}
