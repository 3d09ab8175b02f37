/*
 * Camera that follows a locked entity but leads it in the direction Santa faces, easing toward
 * that lead point instead of jumping. Each update appends Santa's facing direction to a queue
 * capped at max-FPS entries. It averages the points 35 px ahead of the entity in those directions,
 * then moves an interim focus toward that average, or toward a static focus when one is set, by a
 * fixed step per update. getLockedCameraLocation returns the interim focus. Focus updates run only
 * in the INGAME and LOADING states.
 */
package de.welvaro.naughtyelves.graphics;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.graphics.PositionLockCamera;
import de.welvaro.litiengine.util.geom.GeometricUtilities;
import de.welvaro.naughtyelves.entities.Santa;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.geom.Point2D;
import java.util.ArrayDeque;
import java.util.Queue;

public class DynamicPositionLockCamera extends PositionLockCamera {
  private static final int CAMERA_DIST = 35;

  /**
   * Created lazily on the first update, so instantFocus and calculateAverageFocus must tolerate
   * null.
   */
  private Queue<Direction> dirs;
  private Point2D staticFocus;
  private Point2D averageFocus;
  private Point2D cameraFocus; // interim focus for smooth transition

  private boolean instantFocus; // when true, camera moves faster towards the current average location.

  public DynamicPositionLockCamera(IEntity entity) {
    super(entity);
    this.setClampToMap(true);
    this.setFocus(Game.world().environment().getCenter());
  }

  @Override
  public void update() {
    super.update();

    if (dirs == null) {
      this.dirs = new ArrayDeque<>();
    }

    // Frames with an UNDEFINED facing add nothing to the history.
    if (Santa.instance().getFacingDirection() != Direction.UNDEFINED) {
      dirs.add(Santa.instance().getFacingDirection());

      // keep queue small by dropping older elements
      if (dirs.size() > Game.config().client().getMaxFps()) {
        // The cap equals the max FPS, so the queue holds about one second of frames at full rate,
        // e.g. 60 entries at 60 fps.
        dirs.poll();
      }
    }

    // The average must be computed first, because the camera focus steps toward it.
    calculateAverageFocus();
    calculateCameraFocus();
  }

  /**
   * Triggers the camera to move to the target location at increased speed.
   */
  public void instantFocus() {
    if (dirs != null) {
      // An emptied history makes the next average use only Santa's current facing, so the target
      // jumps at once.
      dirs.clear();
    }
    this.instantFocus = true;
  }

  @Override
  public void updateFocus() {
    // Outside these two states the focus is left where it was.
    if (GameManager.getState() != GameManager.GameState.INGAME && GameManager.getState() != GameManager.GameState.LOADING) {
      return;
    }

    super.updateFocus();
  }

  protected Point2D getLockedCameraLocation() {
    if (cameraFocus != null) {
      return this.cameraFocus;
    }

    return new Point2D.Double(0, 0);
  }

  private Point2D getAverageFocus() {
    // A static focus takes precedence over the computed average.
    if (this.getStaticFocus() != null) {
      return this.staticFocus;
    }

    if (this.averageFocus != null) {
      return this.averageFocus;
    }

    return new Point2D.Double(0, 0);
  }

  public Point2D getStaticFocus() {
    return this.staticFocus;
  }

  public void setStaticFocus(Point2D location) {
    this.staticFocus = location;
  }

  private void calculateAverageFocus() {
    Point2D dimensionCenter = this.getLockedEntity().getCenter();
    // With no history, the lead point comes from the current facing direction alone.
    if (dirs == null || dirs.isEmpty()) {
      double angle = Santa.instance().getFacingDirection().toAngle();
      this.averageFocus = GeometricUtilities.project(dimensionCenter, angle, CAMERA_DIST);
      return;
    }

    // smooth out average focus
    double x = 0.0;
    double y = 0.0;

    for (Direction dir : dirs) {
      double angle = dir.toAngle();
      Point2D project = GeometricUtilities.project(dimensionCenter, angle, CAMERA_DIST);

      x += project.getX();
      y += project.getY();
    }

    // The size is non-zero here. For example, 30 entries of one direction and 30 of the opposite
    // one average back to the entity's center.
    this.averageFocus = new Point2D.Double(x / dirs.size(), y / dirs.size());
  }
  
  private void calculateCameraFocus() {
    Point2D targetFocus = this.getAverageFocus();
    // The step is 200 / maxFps px per update, about 200 px per second. At 60 fps it is about 3.33
    // px, and instantFocus triples it to about 10 px.
    double movement = (1d / Game.config().client().getMaxFps()) * 200;
    if (instantFocus) {
      movement *= 3d;
    }

    // Within one step of the target the focus snaps onto it, which avoids overshoot, and instant
    // mode ends.
    if (targetFocus.distance(this.getFocus()) < movement) {
      this.cameraFocus = targetFocus;
      this.instantFocus = false;
      return;
    }

    // Otherwise it moves one step from the current focus toward the target.
    this.cameraFocus = GeometricUtilities.project(this.getFocus(), targetFocus, movement);
  }
}
