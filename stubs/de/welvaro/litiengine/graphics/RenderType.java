// Stand-in for the engine's render layers, written only from the game's calls.
package de.welvaro.litiengine.graphics;

/**
 * The layer an entity is drawn on; NONE is not drawn.
 */
public enum RenderType {
  NONE, GROUND, NORMAL, OVERLAY
}
