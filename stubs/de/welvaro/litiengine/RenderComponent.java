// Stand-in for the engine's render component, written only from the game's calls.
package de.welvaro.litiengine;

/**
 * Fades the picture to black and back.
 */
public class RenderComponent {
  private long fadeStart = -1;
  private int fadeDuration;
  private boolean fadingOut;

  /**
   * Brightens the picture over the given milliseconds.
   */
  public void fadeIn(int ms) {
    this.fade(ms, false);
  }

  /**
   * Darkens the picture to black over the given milliseconds; it stays black until a fade-in.
   */
  public void fadeOut(int ms) {
    this.fade(ms, true);
  }

  private void fade(int ms, boolean out) {
    this.fadeStart = Game.time().now();
    this.fadeDuration = Math.max(1, ms);
    this.fadingOut = out;
  }

  /**
   * How dark the picture is now, from 0 (clear) to 1 (black).
   */
  float getFadeAlpha() {
    if (this.fadeStart < 0) {
      return 0;
    }
    float progress = Math.min(1f, Game.time().since(this.fadeStart) / (float) this.fadeDuration);
    return this.fadingOut ? progress : 1 - progress;
  }
}
