// Stand-in for the engine's tweens, written only from the game's calls.
package de.welvaro.litiengine.tweening;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The running tweens by target and type; they are only kept, nothing is animated.
 */
public class TweenEngine {
  private final Map<Object, Map<TweenType, Tween>> tweens = new ConcurrentHashMap<>();

  public Tween begin(Object target, TweenType type, int duration) {
    Tween tween = new Tween(duration);
    this.tweens.computeIfAbsent(target, t -> new ConcurrentHashMap<>()).put(type, tween);
    return tween;
  }

  public void reset(Object target, TweenType type) {
    Map<TweenType, Tween> targetTweens = this.tweens.get(target);
    if (targetTweens != null) {
      targetTweens.remove(type);
    }
  }
}
