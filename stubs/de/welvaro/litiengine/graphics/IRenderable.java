// Stand-in for the engine's renderable, written only from the game's calls.
package de.welvaro.litiengine.graphics;

import java.awt.Graphics2D;

/**
 * Something that draws itself.
 */
public interface IRenderable {
  void render(Graphics2D g);
}
