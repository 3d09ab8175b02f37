// Stand-in for the engine's animation controller, written only from the game's calls.
package de.welvaro.litiengine.graphics.animation;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.graphics.ImageEffect;
import de.welvaro.litiengine.graphics.Spritesheet;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one animation at a time, advanced by the loop's scaled time. A non-looping animation ends
 * after its duration and the default one plays again.
 */
public class AnimationController implements IUpdateable {
  private final List<Animation> animations = new CopyOnWriteArrayList<>();
  private final List<ImageEffect> effects = new CopyOnWriteArrayList<>();
  private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
  private final Animation defaultAnimation;
  private volatile Animation current;
  private double elapsed;

  public AnimationController(Spritesheet spritesheet, boolean loop) {
    this(new Animation(spritesheet, loop));
  }

  protected AnimationController(Animation defaultAnimation) {
    this.defaultAnimation = defaultAnimation;
    this.current = defaultAnimation;
    this.add(defaultAnimation);
  }

  public void add(Animation animation) {
    this.animations.add(animation);
    animation.setController(this);
  }

  public void add(ImageEffect effect) {
    this.effects.add(effect);
  }

  public void addListener(AnimationListener listener) {
    this.listeners.add(listener);
  }

  /**
   * Never null: the default animation when no other plays.
   */
  public Animation getCurrent() {
    return this.current;
  }

  public BufferedImage getCurrentImage() {
    return this.current.getImage(this.elapsed);
  }

  /**
   * Starts the named animation, if it was added.
   */
  public void play(String animationName) {
    for (Animation animation : this.animations) {
      if (animation.getName().equals(animationName)) {
        this.current = animation;
        this.elapsed = 0;
        this.listeners.forEach(l -> l.played(animation));
        return;
      }
    }
  }

  @Override
  public void update() {
    this.elapsed += Game.loop().getDeltaTime();
    if (!this.current.isLooping() && this.elapsed >= this.current.getTotalDuration()) {
      this.finish(this.current);
    }
  }

  void finish(Animation animation) {
    if (this.current != animation || animation == this.defaultAnimation) {
      return;
    }
    this.current = this.defaultAnimation;
    this.elapsed = 0;
    this.listeners.forEach(l -> l.finished(animation));
  }
}
