// Stand-in for the engine's EntityInfo annotation, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.graphics.RenderType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Size and render layer of an entity type.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EntityInfo {
  float width() default 16;

  float height() default 16;

  RenderType renderType() default RenderType.NORMAL;
}
