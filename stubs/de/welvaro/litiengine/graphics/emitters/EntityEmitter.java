// Stand-in for the engine's entity emitter, written only from the game's calls.
package de.welvaro.litiengine.graphics.emitters;

import de.welvaro.litiengine.entities.Entity;
import de.welvaro.litiengine.entities.IEntity;

/**
 * An emitter that follows its entity, placed at the origin alignment of the entity's bounds.
 */
public class EntityEmitter extends Emitter {
  private final IEntity entity;
  private final boolean dynamicLocation;

  public EntityEmitter(IEntity entity) {
    this(entity, false);
  }

  public EntityEmitter(IEntity entity, boolean dynamicLocation) {
    this.entity = entity;
    this.dynamicLocation = dynamicLocation;
    this.follow();
  }

  public IEntity getEntity() {
    return this.entity;
  }

  @Override
  public void update() {
    this.follow();
    super.update();
  }

  private void follow() {
    Entity e = (Entity) this.entity;
    this.setLocation(e.getX() + this.data().getOriginAlign().getLocation(e.getWidth(), 0), e.getY() + this.data().getOriginValign().getLocation(e.getHeight(), 0));
  }
}
