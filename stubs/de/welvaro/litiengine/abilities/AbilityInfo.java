// Stand-in for the engine's ability annotation, written only from the game's calls.
package de.welvaro.litiengine.abilities;

import de.welvaro.litiengine.entities.EntityPivotType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Name, cooldown (ms) and effect values of an ability type.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AbilityInfo {
  String name() default "";

  int cooldown() default 0;

  int range() default 0;

  int impact() default 0;

  int impactAngle() default 0;

  int value() default 0;

  int duration() default 0;

  boolean multiTarget() default false;

  EntityPivotType origin() default EntityPivotType.DIMENSION_CENTER;
}
