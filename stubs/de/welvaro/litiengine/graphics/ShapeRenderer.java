// Stand-in for the engine's shape drawing, written only from the game's calls.
package de.welvaro.litiengine.graphics;

import de.welvaro.litiengine.Game;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Fills map-space shapes at their place in the viewport.
 */
public final class ShapeRenderer {
  private ShapeRenderer() {
  }

  public static void render(Graphics2D g, Shape shape) {
    if (shape == null) {
      return;
    }
    Rectangle2D bounds = shape.getBounds2D();
    Point2D viewport = Game.world().camera().getViewportLocation(bounds.getX(), bounds.getY());
    g.fill(AffineTransform.getTranslateInstance(viewport.getX() - bounds.getX(), viewport.getY() - bounds.getY()).createTransformedShape(shape));
  }
}
