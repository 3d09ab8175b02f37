// Stand-in for the engine's MovementInfo annotation, written only from the game's calls.
package de.welvaro.litiengine.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Speed of a creature type, in pixels per second.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MovementInfo {
  float velocity() default 100;

  int acceleration() default 0;

  int deceleration() default 0;
}
