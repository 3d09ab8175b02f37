// Stand-in for the engine's particle types, written only from the game's calls.
package de.welvaro.litiengine.graphics.emitters.particles;

/**
 * How a particle looks; every type is drawn as a small filled shape here.
 */
public enum ParticleType {
  RECTANGLE, SPRITE
}
