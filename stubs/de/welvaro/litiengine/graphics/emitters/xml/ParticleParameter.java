// Stand-in for the engine's particle parameter, written only from the game's calls.
package de.welvaro.litiengine.graphics.emitters.xml;

import de.welvaro.litiengine.Game;

/**
 * A range that particle values are drawn from.
 */
public class ParticleParameter {
  private final float min;
  private final float max;

  public ParticleParameter(float min, float max) {
    this.min = min;
    this.max = max;
  }

  float get() {
    return this.max > this.min ? this.min + Game.random().nextFloat() * (this.max - this.min) : this.min;
  }
}
