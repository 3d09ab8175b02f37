// Stand-in for the engine's easing functions, written only from the game's calls.
package de.welvaro.litiengine.tweening;

/**
 * How a tween eases.
 */
public enum TweenFunction {
  LINEAR, ELASTIC_OUT
}
