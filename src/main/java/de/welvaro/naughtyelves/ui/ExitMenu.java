/*
 * Confirmation menu with two entries, built from the ui_exit_no and ui_exit_yes strings. It draws
 * the shared menu background, then the menu, then a confirmation text above the entries.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.graphics.TextRenderer;
import de.welvaro.litiengine.resources.Resources;

import java.awt.Graphics2D;

public class ExitMenu extends ElvesMenu {

  public ExitMenu(double x, double y, double width, double height) {
    super(x, y, width, height, Resources.strings().get("ui_exit_no"), Resources.strings().get("ui_exit_yes"));
    this.currentFocus = 1;
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      // Focus goes back to index 1, the ui_exit_yes entry, each time the menu is shown, so earlier
      // navigation does not carry over. It is applied before the component becomes visible.
      this.currentFocus = 1;
      updateFocus();
    }

    super.setVisible(visible);
  }

  @Override
  public void render(Graphics2D g) {
    MainScreen.renderMenuBg(g);
    super.render(g);

    final String confirm = Resources.strings().get("ui_exit_confirm");
    g.setFont(UIConstants.UI_FONT.deriveFont(48f));
    g.setColor(UIConstants.COLOR_RED3);
    // The text box starts half a menu width to the left and is two widths wide, so it is centred
    // on the menu. For example, x 400 and width 200 give a box from 300 to 700, centred on 500.
    // Its top is at 80% of the menu's y.
    TextRenderer.renderWithLinebreaks(g, confirm, Align.CENTER, Valign.TOP, getX() - getWidth() / 2.0, getY() * 8.0 / 10.0, getWidth() * 2.0, getHeight() * 1.0 / 4.0, true);
  }
}
