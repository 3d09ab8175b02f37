// Stand-in for the engine's entity-following camera, written only from the game's calls.
package de.welvaro.litiengine.graphics;

import de.welvaro.litiengine.entities.IEntity;

import java.awt.geom.Point2D;

/**
 * A camera whose focus follows a locked entity.
 */
public class PositionLockCamera extends Camera {
  private final IEntity entity;

  public PositionLockCamera(IEntity entity) {
    this.entity = entity;
    this.setFocus(entity.getCenter());
  }

  public IEntity getLockedEntity() {
    return this.entity;
  }

  @Override
  public void update() {
    this.updateFocus();
  }

  public void updateFocus() {
    this.setFocus(this.getLockedCameraLocation());
  }

  protected Point2D getLockedCameraLocation() {
    return this.entity.getCenter();
  }
}
