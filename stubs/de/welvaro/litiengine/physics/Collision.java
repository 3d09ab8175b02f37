// Stand-in for the engine's collision types, written only from the game's calls.
package de.welvaro.litiengine.physics;

/**
 * Collision types: static boxes block movement.
 */
public enum Collision {
  DYNAMIC, STATIC
}
