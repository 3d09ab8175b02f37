// Stand-in for the engine's creature shadow, written only from the game's calls.
package de.welvaro.litiengine.graphics;

import de.welvaro.litiengine.entities.Creature;

import java.awt.Color;

/**
 * A shadow under a creature; it is only kept.
 */
public class CreatureShadowImageEffect extends ImageEffect {
  private final Creature creature;
  private final Color color;
  private int offsetY;

  public CreatureShadowImageEffect(Creature creature, Color color) {
    this.creature = creature;
    this.color = color;
  }

  public CreatureShadowImageEffect setOffsetY(int offsetY) {
    this.offsetY = offsetY;
    return this;
  }
}
