// Stand-in for the engine's screen, written only from the game's calls.
package de.welvaro.litiengine.gui.screens;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.gui.GuiComponent;

import java.awt.Graphics2D;

/**
 * A named screen covering the window. It draws the world, when an environment is loaded, at the
 * render scale, then its components.
 */
public class GameScreen extends GuiComponent {
  private final String name;

  public GameScreen(String screenName) {
    super(0, 0, Game.window().getWidth(), Game.window().getHeight());
    this.name = screenName;
  }

  public String getName() {
    return this.name;
  }

  @Override
  public void render(Graphics2D g) {
    if (Game.world().environment() != null) {
      Graphics2D world = (Graphics2D) g.create();
      world.scale(Game.world().camera().getRenderScale(), Game.world().camera().getRenderScale());
      Game.world().environment().render(world);
      world.dispose();
    }
    super.render(g);
  }
}
