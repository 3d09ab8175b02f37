// Stand-in for the engine's audio, written only from the game's calls.
package de.welvaro.litiengine.sound;

import de.welvaro.litiengine.entities.IEntity;

/**
 * Plays nothing: there is no sound device here. It keeps the current music.
 */
public class SoundEngine {
  private Sound music;

  /**
   * Null for a null sound.
   */
  public SFXPlayback playSound(Sound sound) {
    return this.playSound(sound, false);
  }

  public SFXPlayback playSound(Sound sound, boolean loop) {
    return sound == null ? null : new SFXPlayback(sound, loop);
  }

  public SFXPlayback playSound(Sound sound, IEntity entity) {
    return this.playSound(sound, false);
  }

  public void playMusic(Sound music) {
    this.music = music;
  }

  public void stopMusic() {
    this.music = null;
  }
}
