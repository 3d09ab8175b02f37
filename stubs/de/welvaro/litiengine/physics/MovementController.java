// Stand-in for the engine's movement controller, written only from the game's calls.
package de.welvaro.litiengine.physics;

import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.entities.Creature;

/**
 * A controller of a creature, updated every tick by its environment.
 *
 * @param <T> the controlled creature
 */
public class MovementController<T extends Creature> implements IUpdateable {
  private final T entity;

  public MovementController(T entity) {
    this.entity = entity;
  }

  public T getEntity() {
    return this.entity;
  }

  @Override
  public void update() {
    // subclasses move the entity
  }
}
