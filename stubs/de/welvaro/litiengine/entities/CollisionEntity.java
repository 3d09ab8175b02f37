// Stand-in for the engine's collision entity base, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.physics.Collision;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An entity with a collision box, centred horizontally and aligned vertically in its bounds
 * (at the bottom unless set otherwise). Box size and collision come from {@link CollisionInfo}.
 */
public class CollisionEntity extends Entity implements ICollisionEntity {
  private boolean collision;
  private double collisionBoxWidth;
  private double collisionBoxHeight;
  private Valign collisionBoxValign = Valign.DOWN;
  private Collision collisionType = Collision.DYNAMIC;

  protected CollisionEntity() {
    CollisionInfo info = this.getClass().getAnnotation(CollisionInfo.class);
    this.collision = info == null || info.collision();
    this.collisionBoxWidth = info == null ? -1 : info.collisionBoxWidth();
    this.collisionBoxHeight = info == null ? -1 : info.collisionBoxHeight();
  }

  @Override
  public boolean hasCollision() {
    return this.collision;
  }

  public void setCollision(boolean collision) {
    this.collision = collision;
  }

  @Override
  public Collision getCollisionType() {
    return this.collisionType;
  }

  public void setCollisionType(Collision collisionType) {
    this.collisionType = collisionType;
  }

  @Override
  public double getCollisionBoxHeight() {
    return this.collisionBoxHeight < 0 ? this.getHeight() : this.collisionBoxHeight;
  }

  public void setCollisionBoxHeight(float height) {
    this.collisionBoxHeight = height;
  }

  public void setCollisionBoxValign(Valign valign) {
    this.collisionBoxValign = valign;
  }

  @Override
  public Rectangle2D getCollisionBox() {
    double w = this.collisionBoxWidth < 0 ? this.getWidth() : this.collisionBoxWidth;
    double h = this.getCollisionBoxHeight();
    return new Rectangle2D.Double(this.getX() + (this.getWidth() - w) / 2, this.getY() + this.collisionBoxValign.getLocation(this.getHeight(), h), w, h);
  }

  @Override
  public Point2D getCollisionBoxCenter() {
    Rectangle2D box = this.getCollisionBox();
    return new Point2D.Double(box.getCenterX(), box.getCenterY());
  }

  @Override
  public boolean canCollideWith(ICollisionEntity otherEntity) {
    return true;
  }
}
