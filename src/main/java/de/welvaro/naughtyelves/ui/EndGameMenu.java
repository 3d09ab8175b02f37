/*
 * End-of-campaign screen with a single main-menu entry. Over the menu background it draws the
 * current logo animation frame scaled to a third of the window width, the campaign time, and a
 * localized end text picked by the current campaign's name. The menu cells are drawn on top last.
 * Vertical positions are measured in padding, which prepare sets, so prepare must run before the
 * first render.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.graphics.ImageRenderer;
import de.welvaro.litiengine.graphics.TextRenderer;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.util.Imaging;
import de.welvaro.litiengine.util.TimeUtilities;
import de.welvaro.naughtyelves.NaughtyElves;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class EndGameMenu extends ElvesMenu {

  private double padding;

  public EndGameMenu(double x, double y, double width, double height) {
    super(x, y, width, height, Resources.strings().get("ui_main_menu"));
  }

  @Override
  public void prepare() {
    super.prepare();

    // For a 720 px high window this is 45 px; render places the logo this far from the top.
    this.padding = Game.window().getResolution().getHeight() * 2.0 / 32.0;
  }

  @Override
  public void render(Graphics2D g) {
    MainScreen.renderMenuBg(g);

    double centerX = Game.window().getResolution().getWidth() / 2.0;
    BufferedImage scaledLogo = Imaging.scale(NaughtyElves.LOGO_ANIMATION_CONTROLLER.getCurrentImage(), (int) (Game.window().getResolution().getWidth() * 1.0 / 3.0));

    ImageRenderer.render(g, scaledLogo, centerX - scaledLogo.getWidth() / 2.0, padding);
    g.setFont(UIConstants.DEFAULT_FONT.deriveFont(48f));
    g.setColor(UIConstants.COLOR_GREEN1);

    FontMetrics fm = g.getFontMetrics();
    final String gameTime = TimeUtilities.toTimerFormat(ScoreManager.getCampaignTime(), TimeUtilities.TimerFormat.MM_SS_0);
    // Centred on the width of the sample "00:00.0" plus 12 rather than on the real string, so the
    // timer keeps its x position while digits change. It sits six paddings above the menu.
    TextRenderer.render(g, gameTime, centerX - (fm.stringWidth("00:00.0") + 12) / 2.0, getY() - 6.0 * padding);

    g.setFont(UIConstants.DEFAULT_FONT.deriveFont(48f));
    // The key comes from the lowercased campaign name, so a campaign named NORTH would use
    // "ui_endscreen_north".
    final String endText = Resources.strings().get(String.format("ui_endscreen_%s", GameManager.getCurrentCampaign().getName().name().toLowerCase()));
    // Wrapped inside a box 16 paddings wide, centred on the screen, with its top three paddings
    // above the menu.
    TextRenderer.renderWithLinebreaks(g, endText, Align.CENTER, Valign.TOP, centerX - padding * 8, getY() - 3.0 * padding, padding * 16.0, padding * 3.0, true);
    super.render(g);
  }
}
