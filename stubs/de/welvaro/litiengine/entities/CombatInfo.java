// Stand-in for the engine's CombatInfo annotation, written only from the game's calls.
package de.welvaro.litiengine.entities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Hit points of a combat entity type.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CombatInfo {
  int hitpoints() default 100;
}
