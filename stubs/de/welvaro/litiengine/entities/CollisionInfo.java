// Stand-in for the engine's CollisionInfo annotation, written only from the game's calls.
package de.welvaro.litiengine.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Collision of an entity type; a box size below 0 follows the entity's size.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CollisionInfo {
  boolean collision() default true;

  float collisionBoxWidth() default -1;

  float collisionBoxHeight() default -1;
}
