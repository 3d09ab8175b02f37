// Stand-in for the engine's death listener, written only from the game's calls.
package de.welvaro.litiengine.entities;

/**
 * Told once when a combat entity dies.
 */
@FunctionalInterface
public interface CombatEntityDeathListener {
  void death(ICombatEntity entity);
}
