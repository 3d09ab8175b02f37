// Stand-in for the engine's game listener, written only from the game's calls.
package de.welvaro.litiengine;

/**
 * Told when the program ends.
 */
public interface GameListener {
  boolean terminating();
}
