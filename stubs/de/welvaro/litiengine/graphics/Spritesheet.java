// Stand-in for the engine's spritesheet, written only from the game's calls.
package de.welvaro.litiengine.graphics;

import java.awt.image.BufferedImage;

/**
 * A named image holding one sprite.
 */
public class Spritesheet {
  private final String name;
  private final BufferedImage image;

  public Spritesheet(String name, BufferedImage image) {
    this.name = name;
    this.image = image;
  }

  public String getName() {
    return this.name;
  }

  public BufferedImage getSprite(int index) {
    return this.image;
  }

  public int getTotalNumberOfSprites() {
    return 1;
  }
}
