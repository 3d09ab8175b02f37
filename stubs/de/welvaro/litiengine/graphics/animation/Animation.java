// Stand-in for the engine's animation, written only from the game's calls.
package de.welvaro.litiengine.graphics.animation;

import de.welvaro.litiengine.graphics.Spritesheet;
import de.welvaro.litiengine.resources.Resources;

import java.awt.image.BufferedImage;

/**
 * The sprites of a sheet shown one after another. It lasts the sum of its key-frame durations, 100
 * ms a sprite when none are given.
 */
public class Animation {
  private static final int DEFAULT_FRAME_DURATION = 100;

  private final String name;
  private final Spritesheet spritesheet;
  private final boolean loop;
  private final int[] keyFrames;
  private AnimationController controller;

  public Animation(Spritesheet spritesheet, boolean loop) {
    this(spritesheet.getName(), spritesheet, loop);
  }

  public Animation(String spriteName, boolean loop, boolean randomStart, int... keyFrames) {
    this(spriteName, Resources.spritesheets().get(spriteName), loop, keyFrames);
  }

  private Animation(String name, Spritesheet spritesheet, boolean loop, int... keyFrames) {
    this.name = name;
    this.spritesheet = spritesheet;
    this.loop = loop;
    this.keyFrames = keyFrames;
  }

  public String getName() {
    return this.name;
  }

  /**
   * Ends the animation now, if it is playing.
   */
  public void terminate() {
    if (this.controller != null) {
      this.controller.finish(this);
    }
  }

  boolean isLooping() {
    return this.loop;
  }

  void setController(AnimationController controller) {
    this.controller = controller;
  }

  double getTotalDuration() {
    if (this.keyFrames.length == 0) {
      return DEFAULT_FRAME_DURATION * this.spritesheet.getTotalNumberOfSprites();
    }
    int sum = 0;
    for (int frame : this.keyFrames) {
      sum += frame;
    }
    return sum;
  }

  BufferedImage getImage(double elapsed) {
    int index = 0;
    double time = this.loop && this.getTotalDuration() > 0 ? elapsed % this.getTotalDuration() : elapsed;
    for (int i = 0; i < this.spritesheet.getTotalNumberOfSprites(); i++) {
      time -= this.keyFrames.length > i ? this.keyFrames[i] : DEFAULT_FRAME_DURATION;
      if (time < 0) {
        break;
      }
      index = Math.min(i + 1, this.spritesheet.getTotalNumberOfSprites() - 1);
    }
    return this.spritesheet.getSprite(index);
  }
}
