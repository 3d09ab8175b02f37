/*
 * Draws the credits screen over the menu background: each role title with its names below, then an
 * assets heading followed by the asset lines. Font size, spacing and line height follow the window
 * height, so the layout scales with resolution. The localized role titles are looked up once when
 * the class loads. The asset lines are looked up each time a component is created.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.graphics.TextRenderer;
import de.welvaro.litiengine.gui.GuiComponent;
import de.welvaro.litiengine.resources.Resources;

import java.awt.Graphics2D;
import java.util.LinkedHashMap;
import java.util.Map;

public class CreditsComponent extends GuiComponent {

  /**
   * LinkedHashMap keeps insertion order, so roles render in the order of the static block. Two
   * roles whose localized titles are equal would collapse into one entry, keeping the later names.
   */
  private static final Map<String, String> creditStrings = new LinkedHashMap<>();
  private final String[] assetsStrings = {Resources.strings().get("ui_credits_asset_song1"), Resources.strings().get("ui_credits_asset_sprites1"),
      Resources.strings().get("ui_credits_asset_sfx1"), Resources.strings().get("ui_credits_asset_frame")};

  public CreditsComponent(double x, double y, double width, double height) {
    super(x, y, width, height);
  }

  @Override
  public void render(Graphics2D g) {
    MainScreen.renderMenuBg(g);

    super.render(g);
    g.setColor(UIConstants.COLOR_RED3);
    // For a 720 px high window this gives font 20, padding 22.5 and line height 45.
    float fontSize = (float) (Game.window().getResolution().getHeight() * 1.0 / 36.0);
    double padding = Game.window().getResolution().getHeight() * 1.0 / 32.0;
    double lineHeight = Game.window().getResolution().getHeight() * 1.0 / 16.0;
    // Starts at 1 so the first role sits one line height below the top. Each role's names sit
    // padding below its title.
    int i = 1;
    for (Map.Entry<String, String> entry : creditStrings.entrySet()) {
      g.setFont(UIConstants.UI_FONT.deriveFont(fontSize));
      TextRenderer.render(g, entry.getKey(), Align.CENTER, Valign.MIDDLE_TOP, 0, lineHeight * i);

      g.setFont(UIConstants.PIXEL_FONT.deriveFont(fontSize));
      TextRenderer.render(g, entry.getValue(), Align.CENTER, Valign.MIDDLE_TOP, 0, lineHeight * i + padding);
      i++;
    }

    // i is one past the last role here, so the assets heading takes the next free line.
    double base = i * lineHeight;
    g.setFont(UIConstants.UI_FONT.deriveFont(fontSize));
    TextRenderer.render(g, Resources.strings().get("ui_credits_assets"), Align.CENTER, Valign.MIDDLE_TOP, 0, base);
    base += padding;

    int j = 0;
    for (String asset : assetsStrings) {
      g.setFont(UIConstants.PIXEL_FONT.deriveFont(fontSize));
      // Asset lines are spaced a fixed 50 px apart, independent of the window height.
      TextRenderer.render(g, asset, Align.CENTER, Valign.MIDDLE_TOP, 0, base + (50 * j++));
    }
  }

  static {
    creditStrings.put(Resources.strings().get("ui_credits_code_design_gfx_sfx"), "Jonas Feld, Lukas Feld");
    creditStrings.put(Resources.strings().get("ui_credits_music"), "Jonas Feld");
    creditStrings.put(Resources.strings().get("ui_credits_translation_zn"), "Tobias Reiner");
    creditStrings.put(Resources.strings().get("ui_credits_translation_ru"), "Lena Hofer");
    creditStrings.put(Resources.strings().get("ui_credits_translation_pt"), "Clara Winter");
  }
}
