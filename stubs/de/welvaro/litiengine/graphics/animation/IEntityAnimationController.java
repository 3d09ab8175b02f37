// Stand-in for the engine's entity animation controller interface, written only from the game's calls.
package de.welvaro.litiengine.graphics.animation;

import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.graphics.ImageEffect;

import java.awt.image.BufferedImage;

/**
 * The animations of an entity.
 *
 * @param <T> the animated entity
 */
public interface IEntityAnimationController<T> extends IUpdateable {
  void play(String animationName);

  void add(ImageEffect effect);

  void addListener(AnimationListener listener);

  Animation getCurrent();

  BufferedImage getCurrentImage();
}
