/*
 * Holds the shared fonts, palette colors and button color helpers for the game's UI. The fonts are
 * mutable statics that stay null until initFonts runs and depend on the configured language, so
 * any text drawing relies on initFonts having been called first. The two helpers give a component
 * an opaque second background and a foreground color for both its normal and hovered appearance.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.gui.GuiComponent;
import de.welvaro.litiengine.resources.Resources;

import java.awt.Color;
import java.awt.Font;

public final class UIConstants {
  /**
   * Set only by initFonts and null before it runs.
   */
  public static Font DEFAULT_FONT;
  public static Font UI_FONT;
  public static Font UI_FONT_ALT;
  public static Font PIXEL_FONT;

  public static final Color COLOR_BLACK = new Color(20, 26, 28);
  public static final Color COLOR_BLACK_TRANSPARENT = new Color(20, 26, 28, 80);
  public static final Color COLOR_GREEN1 = new Color(0, 71, 51);
  public static final Color COLOR_GREEN2 = new Color(43, 106, 77);
  public static final Color COLOR_GREEN3 = new Color(86, 141, 102);
  public static final Color COLOR_GREEN4 = new Color(165, 193, 174);
  public static final Color COLOR_WHITE = new Color(243, 244, 246);
  public static final Color COLOR_GREY = new Color(200, 203, 209);
  public static final Color COLOR_RED1 = new Color(142, 4, 19);
  public static final Color COLOR_RED2 = new Color(173, 8, 15);
  public static final Color COLOR_RED3 = new Color(203, 11, 10);
  public static final Color COLOR_RED4 = new Color(223, 128, 128);

  /**
   * The same color at alpha 60, and 120 when hovered, so hovering doubles the opacity of the
   * button background.
   */
  public static final Color COLOR_BUTTON_BRIGHT = new Color(243, 244, 246, 60);
  public static final Color COLOR_BUTTON_BRIGHT_HOVERED = new Color(243, 244, 246, 120);

  public static final Color COLOR_BUTTON_DARK = new Color(23, 24, 26, 60);
  public static final Color COLOR_BUTTON_DARK_HOVERED = new Color(23, 24, 26, 120);

  public static final int TIMER_UNLOCK = 3000;

  /**
   * Private constructor, because the class offers only static members.
   */
  private UIConstants() {
  }

  public static void initFonts() {
    // Every language gets the pixel font at 32. Under "zh" it also becomes the default font at
    // size 40.
    PIXEL_FONT = Resources.fonts().get("unifont.ttf").deriveFont(32f);
    // For the "zh" language, UI_FONT_ALT is the same font as UI_FONT.
    if (Game.config().client().getLanguage().equals("zh")) {
      DEFAULT_FONT = PIXEL_FONT.deriveFont(40f);
      UI_FONT = Resources.fonts().get("WCL-07.ttf").deriveFont(32f);
      UI_FONT_ALT = UI_FONT;
    } else {
      // Outside "zh", the sketch font is both the default and the UI font, and the alt font is a
      // separate one.
      DEFAULT_FONT = Resources.fonts().get("mandysSketch.ttf").deriveFont(32f);
      UI_FONT = DEFAULT_FONT;
      UI_FONT_ALT = Resources.fonts().get("dejavu.ttf").deriveFont(32f);
    }
  }

  /**
   * Light translucent backgrounds with RED1 text that turns RED3 on hover. Background transparency
   * is turned off for both states before the colors are set.
   */
  public static void setBrightComponentColors(GuiComponent comp) {
    comp.getAppearance().setTransparentBackground(false);
    comp.getAppearanceHovered().setTransparentBackground(false);
    comp.getAppearance().setBackgroundColor2(UIConstants.COLOR_BUTTON_BRIGHT);
    comp.getAppearanceHovered().setBackgroundColor2(UIConstants.COLOR_BUTTON_BRIGHT_HOVERED);
    comp.getAppearance().setForeColor(UIConstants.COLOR_RED1);
    comp.getAppearanceHovered().setForeColor(UIConstants.COLOR_RED3);
  }

  /**
   * Dark translucent backgrounds with white text that turns RED1 on hover.
   */
  public static void setDarkComponentColors(GuiComponent comp) {
    comp.getAppearance().setTransparentBackground(false);
    comp.getAppearanceHovered().setTransparentBackground(false);
    comp.getAppearance().setBackgroundColor2(COLOR_BUTTON_DARK);
    comp.getAppearanceHovered().setBackgroundColor2(COLOR_BUTTON_DARK_HOVERED);
    comp.getAppearance().setForeColor(UIConstants.COLOR_WHITE);
    comp.getAppearanceHovered().setForeColor(UIConstants.COLOR_RED1);
  }
}
