/*
 * Defines a prop drawn on the ground layer whose collision rule is the inherited one with triggers
 * removed.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.entities.AnimationInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.ICollisionEntity;
import de.welvaro.litiengine.entities.Prop;
import de.welvaro.litiengine.entities.Trigger;
import de.welvaro.litiengine.graphics.RenderType;

@EntityInfo(renderType = RenderType.GROUND)
@AnimationInfo(spritePrefix = "prop-teleport")
public class Teleport extends Prop {

  public Teleport(String spritesheetName) {
    super(spritesheetName);
  }

  @Override
  public boolean canCollideWith(ICollisionEntity otherEntity) {
    // A Trigger is refused even when the inherited check would allow the collision.
    return super.canCollideWith(otherEntity) && !(otherEntity instanceof Trigger);
  }

}
