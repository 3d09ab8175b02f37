// Stand-in for the engine's image drawing, written only from the game's calls.
package de.welvaro.litiengine.graphics;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

/**
 * Draws images.
 */
public final class ImageRenderer {
  private ImageRenderer() {
  }

  public static void render(Graphics2D g, Image image, Point2D location) {
    render(g, image, location.getX(), location.getY());
  }

  public static void render(Graphics2D g, Image image, double x, double y) {
    if (image != null) {
      g.drawImage(image, AffineTransform.getTranslateInstance(x, y), null);
    }
  }

  /**
   * Draws the image turned by the angle in degrees around its centre.
   */
  public static void renderRotated(Graphics2D g, BufferedImage image, double x, double y, double angle) {
    if (image == null) {
      return;
    }
    AffineTransform t = AffineTransform.getTranslateInstance(x, y);
    t.rotate(Math.toRadians(angle), image.getWidth() / 2.0, image.getHeight() / 2.0);
    g.drawImage(image, t, null);
  }
}
