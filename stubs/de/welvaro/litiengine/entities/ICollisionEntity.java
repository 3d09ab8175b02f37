// Stand-in for the engine's collision entity interface, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.physics.Collision;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An entity with a collision box.
 */
public interface ICollisionEntity extends IEntity {
  Point2D getCollisionBoxCenter();

  double getCollisionBoxHeight();

  Rectangle2D getCollisionBox();

  void setLocation(double x, double y);

  double getWidth();

  double getHeight();

  boolean hasCollision();

  Collision getCollisionType();

  boolean canCollideWith(ICollisionEntity otherEntity);
}
