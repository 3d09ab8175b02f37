// Stand-in for the engine's image scale modes, written only from the game's calls.
package de.welvaro.litiengine.gui;

/**
 * How an image component sizes its image: NORMAL keeps it, FIT fits it into the bounds.
 */
public enum ImageScaleMode {
  NORMAL, FIT
}
