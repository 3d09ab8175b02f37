// Stand-in for the engine's image component, written only from the game's calls.
package de.welvaro.litiengine.gui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.graphics.Spritesheet;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * A GUI component that draws a background sprite stretched over its bounds and an aligned image
 * under its text.
 */
public class ImageComponent extends GuiComponent {
  private Image image;
  private Spritesheet spritesheet;
  private Align imageAlign = Align.CENTER;
  private Valign imageValign = Valign.MIDDLE;
  private ImageScaleMode imageScaleMode = ImageScaleMode.NORMAL;

  public ImageComponent(double x, double y, double width, double height) {
    super(x, y, width, height);
  }

  public ImageComponent(double x, double y, double width, double height, Image image) {
    this(x, y, width, height);
    this.image = image;
  }

  /**
   * Sized as the image.
   */
  public ImageComponent(double x, double y, Image image) {
    this(x, y, image.getWidth(null), image.getHeight(null), image);
  }

  public ImageComponent(double x, double y, double width, double height, Spritesheet spritesheet, String text, Image image) {
    this(x, y, width, height, image);
    this.spritesheet = spritesheet;
    this.setText(text);
  }

  public void setImage(Image image) {
    this.image = image;
  }

  public void setSpriteSheet(Spritesheet spritesheet) {
    this.spritesheet = spritesheet;
  }

  public void setImageAlign(Align align) {
    this.imageAlign = align;
  }

  public void setImageValign(Valign valign) {
    this.imageValign = valign;
  }

  public void setImageScaleMode(ImageScaleMode mode) {
    this.imageScaleMode = mode;
  }

  @Override
  void renderImage(Graphics2D g) {
    if (this.spritesheet != null) {
      BufferedImage background = this.spritesheet.getSprite(0);
      g.drawImage(background, (int) this.x, (int) this.y, (int) this.width, (int) this.height, null);
    }
    if (this.image == null) {
      return;
    }
    double w = this.image.getWidth(null);
    double h = this.image.getHeight(null);
    if (this.imageScaleMode == ImageScaleMode.FIT && w > 0 && h > 0) {
      double factor = Math.min(this.width / w, this.height / h);
      w *= factor;
      h *= factor;
    }
    g.drawImage(this.image, (int) (this.x + this.imageAlign.getLocation(this.width, w)), (int) (this.y + this.imageValign.getLocation(this.height, h)), (int) w, (int) h, null);
  }
}
