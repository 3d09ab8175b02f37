// Stand-in for the engine's resources, written only from the game's calls.
package de.welvaro.litiengine.resources;

import de.welvaro.litiengine.graphics.Spritesheet;
import de.welvaro.litiengine.sound.Sound;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.imageio.ImageIO;

/**
 * Images, spritesheets, sounds, fonts and strings by name. No art, sound or font ships: a missing
 * image is a transparent 16 x 16 placeholder, a missing font is the logical dialog font.
 */
public final class Resources {
  private static final ResourceContainer<BufferedImage> IMAGES = new ResourceContainer<>(Resources::loadImage, true);
  private static final ResourceContainer<Spritesheet> SPRITESHEETS = new ResourceContainer<>(Resources::loadSpritesheet, true);
  private static final ResourceContainer<Sound> SOUNDS = new ResourceContainer<>(Sound::new, true);
  private static final ResourceContainer<Font> FONTS = new ResourceContainer<>(Resources::loadFont, true);
  private static final ResourceContainer<String> STRINGS = new ResourceContainer<>(Resources::loadString, false);

  private Resources() {
  }

  public static ResourceContainer<BufferedImage> images() {
    return IMAGES;
  }

  public static ResourceContainer<Spritesheet> spritesheets() {
    return SPRITESHEETS;
  }

  public static ResourceContainer<Sound> sounds() {
    return SOUNDS;
  }

  public static ResourceContainer<Font> fonts() {
    return FONTS;
  }

  public static ResourceContainer<String> strings() {
    return STRINGS;
  }

  /**
   * No resource bundle ships; a missing file is reported and skipped.
   */
  public static void load(String file) {
    if (!new File(file).exists() && Resources.class.getClassLoader().getResource(file) == null) {
      System.out.println("Resource file " + file + " not found; running without it.");
    }
  }

  private static BufferedImage loadImage(String name) {
    URL url = Resources.class.getClassLoader().getResource(name);
    if (url != null) {
      try {
        BufferedImage image = ImageIO.read(url);
        if (image != null) {
          return image;
        }
      } catch (IOException e) {
        System.err.println("Image " + name + " could not be read: " + e.getMessage());
      }
    }
    return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
  }

  private static Spritesheet loadSpritesheet(String name) {
    boolean hasFile = Resources.class.getClassLoader().getResource(name) != null;
    return new Spritesheet(name, loadImage(hasFile || name.endsWith(".png") ? name : name + ".png"));
  }

  private static Font loadFont(String name) {
    try (InputStream in = Resources.class.getClassLoader().getResourceAsStream(name)) {
      if (in != null) {
        return Font.createFont(Font.TRUETYPE_FONT, in);
      }
    } catch (IOException | FontFormatException e) {
      System.err.println("Font " + name + " could not be read: " + e.getMessage());
    }
    return new Font(Font.DIALOG, Font.PLAIN, 12);
  }

  /**
   * From the strings bundle for the default locale; the key itself when missing.
   */
  private static String loadString(String key) {
    try {
      return ResourceBundle.getBundle("strings", Locale.getDefault()).getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }
}
