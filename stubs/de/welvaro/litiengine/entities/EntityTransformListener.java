// Stand-in for the engine's transform listener, written only from the game's calls.
package de.welvaro.litiengine.entities;

/**
 * Told when an entity's location changes.
 */
public interface EntityTransformListener {
  void locationChanged(IEntity entity);
}
