// Stand-in for the engine's EmitterInfo annotation, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Valign;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Particle settings of an emitter type.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EmitterInfo {
  int duration() default 0;

  int maxParticles() default 100;

  int spawnAmount() default 1;

  int spawnRate() default 0;

  int particleMinTTL() default 1000;

  int particleMaxTTL() default 2000;

  Align originAlign() default Align.LEFT;

  Valign originValign() default Valign.TOP;

  int particleUpdateRate() default 30;
}
