// Stand-in for the engine's graphic quality, written only from the game's calls.
package de.welvaro.litiengine.configuration;

/**
 * Graphic quality, lowest first.
 */
public enum Quality {
  LOW, HIGH
}
