/*
 * Shows the game's controls as a menu. The empty first item becomes a large heading. Each other
 * item is a control id whose cell receives its localized name, a controller icon to its left and a
 * keyboard icon to its right. The Menu superclass builds the cells from the item strings, and the
 * first prepare rewrites them. Mouse events are not forwarded, and the menu background is painted
 * before the cells.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.gui.ImageComponent;
import de.welvaro.litiengine.gui.Menu;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.util.Imaging;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class ControlSchemeComponent extends Menu {
  private boolean controlsInitialized;

  public ControlSchemeComponent(double x, double y, double width, double height) {
    // The empty string marks the heading cell. Each other item is an id used to build both a
    // string key and two image paths.
    super(x, y, width, height, "", "walk", "snowball", "candycane", "menu", "confirm", "cancel");
    this.setForwardMouseEvents(false);
  }

  @Override
  public void prepare() {
    super.prepare();
    // The cells hold control ids only until they are set up, so they are set up on the first
    // prepare alone; later ones would read the localized names as ids.
    if (this.controlsInitialized) {
      return;
    }

    for (ImageComponent c : this.getCellComponents()) {
      // The heading cell is recognized by its still-empty text; it gets a fixed 48 pt font and the
      // localized heading.
      if (c.getText().isEmpty()) {
        c.setFontSize(48f);
        c.setText(Resources.strings().get("ui_controls"));
      } else {
        String id = c.getText();
        c.setText(Resources.strings().get(String.format("ui_control_%s", id)));

        // Icons are scaled to three quarters of the cell height, so a 64 px cell gets 48 px icons.
        // Each icon sits in a square box one cell height wide.
        BufferedImage controllerImage =
            Imaging.scale(Resources.images().get(String.format("controls/controller_%s.png", id)), (int) (c.getHeight() * 3.0 / 4.0),
                (int) (c.getHeight() * 3.0 / 4.0), true);

        BufferedImage keyboardImage = Imaging.scale(Resources.images().get(String.format("controls/keyboard_%s.png", id)),
            (int) (c.getHeight() * 3.0 / 4.0), (int) (c.getHeight() * 3.0 / 4.0), true);
        // A null image leaves that side of the cell without an icon.
        if (controllerImage != null) {
          ImageComponent controllerAssignment = new ImageComponent(c.getX() - c.getHeight(), c.getY(), c.getHeight(), c.getHeight(), controllerImage);
          c.getComponents().add(controllerAssignment);
        }

        if (keyboardImage != null) {
          ImageComponent keyboardAssignment = new ImageComponent(c.getX() + c.getWidth(), c.getY(), c.getHeight(), c.getHeight(), keyboardImage);
          c.getComponents().add(keyboardAssignment);
        }
      }
    }
    this.controlsInitialized = true;
  }

  @Override
  public void suspend() {
    super.suspend();
  }

  @Override
  protected void initializeComponents() {
    super.initializeComponents();
  }

  @Override
  public void render(Graphics2D g) {
    MainScreen.renderMenuBg(g);
    super.render(g);
  }
}
