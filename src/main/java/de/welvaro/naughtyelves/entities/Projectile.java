/*
 * Base class for angled projectiles. It remembers its start point and, once at construction,
 * records which static collision boxes it already overlaps there, so subclasses can tell those
 * boxes apart from ones hit later.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.litiengine.physics.Collision;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Projectile extends Creature implements IUpdateable {

  private final List<Rectangle2D> intersecting;
  private final Point2D start;

  protected Projectile(double angle, Point2D start) {
    this.intersecting = new CopyOnWriteArrayList<>();
    this.start = start;
    this.setAngle((float) angle);
    this.setLocation(this.getStart());

    // This runs after the location is set to the start point, so the overlap test uses the
    // collision box at the launch position.
    for (Rectangle2D rect : Game.physics().getCollisionBoxes(Collision.STATIC)) {
      if (this.getCollisionBox().intersects(rect)) {
        this.intersecting.add(rect);
      }
    }
  }

  public Point2D getStart() {
    return this.start;
  }

  protected List<Rectangle2D> getIntersectingCollisionBoxes() {
    return this.intersecting;
  }
}
