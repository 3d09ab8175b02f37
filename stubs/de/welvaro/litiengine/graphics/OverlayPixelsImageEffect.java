// Stand-in for the engine's pixel overlay, written only from the game's calls.
package de.welvaro.litiengine.graphics;

import java.awt.Color;

/**
 * A coloured flash over an entity; it is only kept.
 */
public class OverlayPixelsImageEffect extends ImageEffect {
  private final int duration;
  private final Color color;

  public OverlayPixelsImageEffect(int duration, Color color) {
    this.duration = duration;
    this.color = color;
  }
}
