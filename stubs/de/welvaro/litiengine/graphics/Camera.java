// Stand-in for the engine's camera, written only from the game's calls.
package de.welvaro.litiengine.graphics;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.IEntity;

import java.awt.geom.Point2D;

/**
 * Looks at a focus point of the map. The viewport is the focus less half the visible area
 * (resolution / render scale), kept inside the map when clamping is on.
 */
public class Camera {
  private Point2D focus = new Point2D.Double();
  private boolean clampToMap;
  private double shakeIntensity;

  public Point2D getFocus() {
    return this.focus;
  }

  public void setFocus(Point2D focus) {
    this.focus = focus;
  }

  public void setClampToMap(boolean clampToMap) {
    this.clampToMap = clampToMap;
  }

  public float getRenderScale() {
    return Game.graphics().getBaseRenderScale();
  }

  /**
   * Keeps the shake's strength; the picture is not shaken.
   */
  public void shake(double intensity, int delay, int duration) {
    this.shakeIntensity = intensity;
  }

  public Point2D getViewportLocation(IEntity entity) {
    return this.getViewportLocation(entity.getLocation().getX(), entity.getLocation().getY());
  }

  public Point2D getViewportLocation(double x, double y) {
    double visibleWidth = Game.window().getResolution().getWidth() / this.getRenderScale();
    double visibleHeight = Game.window().getResolution().getHeight() / this.getRenderScale();
    double viewportX = this.focus.getX() - visibleWidth / 2;
    double viewportY = this.focus.getY() - visibleHeight / 2;
    if (this.clampToMap && Game.world().environment() != null) {
      double mapWidth = Game.world().environment().getMap().getSizeInPixels().getWidth();
      double mapHeight = Game.world().environment().getMap().getSizeInPixels().getHeight();
      viewportX = Math.max(0, Math.min(viewportX, mapWidth - visibleWidth));
      viewportY = Math.max(0, Math.min(viewportY, mapHeight - visibleHeight));
    }
    return new Point2D.Double(x - viewportX, y - viewportY);
  }

  /**
   * Called by the world every tick; a plain camera stays where it is set.
   */
  public void update() {
    // the focus only changes through setFocus
  }
}
