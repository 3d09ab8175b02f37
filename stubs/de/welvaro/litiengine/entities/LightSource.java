// Stand-in for the engine's light source, written only from the game's calls.
package de.welvaro.litiengine.entities;

/**
 * A named light on the map; it only marks its place, nothing is lit.
 */
public class LightSource extends Entity {
}
