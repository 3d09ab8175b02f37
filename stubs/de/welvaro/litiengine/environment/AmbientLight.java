// Stand-in for the engine's ambient light, written only from the game's calls.
package de.welvaro.litiengine.environment;

import java.awt.Color;

/**
 * A colour laid over the whole map.
 */
public class AmbientLight {
  private Color color;

  public Color getColor() {
    return this.color;
  }

  public void setColor(Color color) {
    this.color = color;
  }
}
