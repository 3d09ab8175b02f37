// Stand-in for the engine's entity animation controller, written only from the game's calls.
package de.welvaro.litiengine.graphics.animation;

import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.graphics.Spritesheet;

/**
 * The animations of an entity, looping its spritesheet by default.
 *
 * @param <T> the animated entity
 */
public class EntityAnimationController<T extends IEntity> extends AnimationController implements IEntityAnimationController<T> {
  private final T entity;

  public EntityAnimationController(T entity, Spritesheet spritesheet) {
    this(entity, new Animation(spritesheet, true));
  }

  protected EntityAnimationController(T entity, Animation defaultAnimation) {
    super(defaultAnimation);
    this.entity = entity;
  }

  protected T getEntity() {
    return this.entity;
  }
}
