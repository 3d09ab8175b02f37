// Stand-in for the engine's tween types, written only from the game's calls.
package de.welvaro.litiengine.tweening;

/**
 * What a tween changes.
 */
public enum TweenType {
  SIZE_BOTH, POSITION_XY
}
