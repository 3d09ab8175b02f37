// Stand-in for the engine's tween, written only from the game's calls.
package de.welvaro.litiengine.tweening;

/**
 * A change of a component over time; it only keeps what it is given.
 */
public class Tween {
  private final int duration;
  private float[] targetValues;
  private TweenFunction function = TweenFunction.LINEAR;

  Tween(int duration) {
    this.duration = duration;
  }

  public Tween targetRelative(float... values) {
    this.targetValues = values;
    return this;
  }

  public Tween ease(TweenFunction function) {
    this.function = function;
    return this;
  }
}
