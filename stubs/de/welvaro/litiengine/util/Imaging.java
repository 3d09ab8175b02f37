// Stand-in for the engine's image helper, written only from the game's calls.
package de.welvaro.litiengine.util;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Scales images and changes their opacity; null in, null out.
 */
public final class Imaging {
  private Imaging() {
  }

  public static BufferedImage scale(BufferedImage image, double factor) {
    if (image == null) {
      return null;
    }
    return scale(image, (int) Math.round(image.getWidth() * factor), (int) Math.round(image.getHeight() * factor), false);
  }

  /**
   * Scales the image so that its larger side is the given size.
   */
  public static BufferedImage scale(BufferedImage image, int size) {
    return scale(image, size, size, true);
  }

  /**
   * Scales the image to the size; keeping the ratio, it fits into it.
   */
  public static BufferedImage scale(BufferedImage image, int width, int height, boolean keepRatio) {
    if (image == null) {
      return null;
    }
    double w = width;
    double h = height;
    if (keepRatio) {
      double factor = Math.min(width / (double) image.getWidth(), height / (double) image.getHeight());
      w = image.getWidth() * factor;
      h = image.getHeight() * factor;
    }
    BufferedImage scaled = new BufferedImage(Math.max(1, (int) Math.round(w)), Math.max(1, (int) Math.round(h)), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = scaled.createGraphics();
    g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
    g.dispose();
    return scaled;
  }

  public static BufferedImage setOpacity(BufferedImage image, float opacity) {
    if (image == null) {
      return null;
    }
    BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = result.createGraphics();
    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
    g.drawImage(image, 0, 0, null);
    g.dispose();
    return result;
  }
}
