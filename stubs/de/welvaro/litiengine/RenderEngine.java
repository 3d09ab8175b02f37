// Stand-in for the engine's graphics settings, written only from the game's calls.
package de.welvaro.litiengine;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * The render scale of the world, and text written at a map location.
 */
public class RenderEngine {
  private float baseRenderScale = 1;

  public float getBaseRenderScale() {
    return this.baseRenderScale;
  }

  public void setBaseRenderScale(float scale) {
    this.baseRenderScale = scale;
  }

  /**
   * Writes the text in screen space at (mapLocation - viewport) * render scale.
   */
  public void renderText(Graphics2D g, String text, Point2D mapLocation) {
    Point2D viewport = Game.world().camera().getViewportLocation(mapLocation.getX(), mapLocation.getY());
    g.drawString(text, (float) (viewport.getX() * this.baseRenderScale), (float) (viewport.getY() * this.baseRenderScale));
  }
}
