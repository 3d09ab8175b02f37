// Stand-in for the engine's physics, written only from the game's calls.
package de.welvaro.litiengine.physics;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.ICollisionEntity;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * The collision entities of the current environment. Static collision is the boxes of those whose
 * collision type is static (the map's collision boxes among them).
 */
public class PhysicsEngine {
  private final CopyOnWriteArrayList<ICollisionEntity> entities = new CopyOnWriteArrayList<>();

  public void add(ICollisionEntity entity) {
    this.entities.addIfAbsent(entity);
  }

  public void remove(ICollisionEntity entity) {
    this.entities.remove(entity);
  }

  public void clear() {
    this.entities.clear();
  }

  public Collection<Rectangle2D> getCollisionBoxes(Collision type) {
    return this.entities.stream().filter(e -> e.hasCollision() && e.getCollisionType() == type).map(ICollisionEntity::getCollisionBox).collect(Collectors.toList());
  }

  /**
   * Whether the shape meets a box of the type; a null shape (no tile) meets nothing.
   */
  public boolean collides(Shape shape, Collision type) {
    if (shape == null) {
      return false;
    }
    Rectangle2D bounds = shape.getBounds2D();
    return this.getCollisionBoxes(type).stream().anyMatch(box -> box.intersects(bounds));
  }

  /**
   * Whether the point lies in static collision or in another collision entity that the given one
   * can collide with.
   */
  public boolean collides(double x, double y, ICollisionEntity entity) {
    for (ICollisionEntity other : this.entities) {
      if (other != entity && other.hasCollision() && other.getCollisionBox().contains(x, y)
          && (other.getCollisionType() == Collision.STATIC || entity.canCollideWith(other))) {
        return true;
      }
    }
    return false;
  }

  /**
   * The map's rectangle.
   */
  public Rectangle2D getBounds() {
    if (Game.world().environment() == null) {
      return new Rectangle2D.Double();
    }
    return new Rectangle2D.Double(0, 0, Game.world().environment().getMap().getSizeInPixels().getWidth(), Game.world().environment().getMap().getSizeInPixels().getHeight());
  }

}
