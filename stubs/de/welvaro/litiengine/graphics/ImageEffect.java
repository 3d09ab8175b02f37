// Stand-in for the engine's image effect, written only from the game's calls.
package de.welvaro.litiengine.graphics;

/**
 * An effect on an entity's animation images; effects are only kept.
 */
public class ImageEffect {
}
