// Stand-in for the engine's tile interface, written only from the game's calls.
package de.welvaro.litiengine.environment.tilemap;

/**
 * A tile of a map layer.
 */
public interface ITile {
  int getGridId();
}
