// Stand-in for the engine's sound playback, written only from the game's calls.
package de.welvaro.litiengine.sound;

/**
 * One playing sound; nothing is heard here.
 */
public class SFXPlayback {
  private final Sound sound;
  private final boolean loop;
  private boolean cancelled;

  SFXPlayback(Sound sound, boolean loop) {
    this.sound = sound;
    this.loop = loop;
  }

  public void cancel() {
    this.cancelled = true;
  }
}
