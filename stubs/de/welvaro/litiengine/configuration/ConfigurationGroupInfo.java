// Stand-in for the engine's configuration group annotation, written only from the game's calls.
package de.welvaro.litiengine.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The key prefix of a configuration group.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigurationGroupInfo {
  String prefix();

  boolean debug() default false;
}
