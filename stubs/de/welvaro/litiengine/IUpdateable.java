// Stand-in for the engine's updateable, written only from the game's calls.
package de.welvaro.litiengine;

/**
 * Updated once a tick while attached to the loop.
 */
@FunctionalInterface
public interface IUpdateable {
  void update();
}
