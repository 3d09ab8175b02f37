/*
 * Pause menu with continue, retry, controls, settings and exit entries. It is drawn over the
 * shared menu background, with the current frame of the animated logo above it.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.ImageRenderer;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.util.Imaging;
import de.welvaro.naughtyelves.NaughtyElves;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class IngameMenu extends ElvesMenu {

  public IngameMenu(double x, double y, double width, double height) {
    super(x, y, width, height, Resources.strings().get("ui_continue"), Resources.strings().get("ui_retry"), Resources.strings().get("ui_controls"), Resources.strings().get("ui_settings"), Resources.strings().get("ui_exit"));
  }

  @Override
  public void render(Graphics2D g) {
    MainScreen.renderMenuBg(g);
    double centerX = Game.window().getResolution().getWidth() / 2;
    // The logo's current animation frame is rescaled on every render to a quarter of the window
    // width.
    BufferedImage scaledLogo = Imaging.scale(NaughtyElves.LOGO_ANIMATION_CONTROLLER.getCurrentImage(), (int) (Game.window().getResolution().getWidth() * 1d / 4d));
    // Centred horizontally with its top 1.5 heights above the menu, so a 100-high logo over a menu
    // at y 400 spans 250 to 350.
    ImageRenderer.render(g, scaledLogo, centerX - scaledLogo.getWidth() / 2d, this.getY() - scaledLogo.getHeight() * 1.5);

    super.render(g);
  }
}
