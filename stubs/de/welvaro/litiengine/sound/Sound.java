// Stand-in for the engine's sound, written only from the game's calls.
package de.welvaro.litiengine.sound;

/**
 * A sound by name; no sound data ships.
 */
public class Sound {
  private final String name;

  public Sound(String name) {
    this.name = name;
  }
}
