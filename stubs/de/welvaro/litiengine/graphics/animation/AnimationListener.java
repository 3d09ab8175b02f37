// Stand-in for the engine's animation listener, written only from the game's calls.
package de.welvaro.litiengine.graphics.animation;

/**
 * Told when an animation starts and when a non-looping one has finished.
 */
public interface AnimationListener {
  default void played(Animation animation) {
  }

  default void finished(Animation animation) {
  }
}
