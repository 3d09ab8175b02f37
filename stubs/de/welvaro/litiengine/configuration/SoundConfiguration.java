// Stand-in for the engine's sound settings, written only from the game's calls.
package de.welvaro.litiengine.configuration;

/**
 * Sound and music volume, from 0 to 1.
 */
@ConfigurationGroupInfo(prefix = "SFX_")
public class SoundConfiguration extends ConfigurationGroup {
  private float soundVolume = 0.5f;
  private float musicVolume = 0.5f;

  public float getSoundVolume() {
    return this.soundVolume;
  }

  public void setSoundVolume(float soundVolume) {
    this.soundVolume = soundVolume;
  }

  public float getMusicVolume() {
    return this.musicVolume;
  }

  public void setMusicVolume(float musicVolume) {
    this.musicVolume = musicVolume;
  }
}
