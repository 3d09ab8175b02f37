// Stand-in for the engine's GUI defaults, written only from the game's calls.
package de.welvaro.litiengine.gui;

import java.awt.Font;

/**
 * Defaults for the GUI components made afterwards.
 */
public final class GuiProperties {
  private static final Appearance DEFAULT_APPEARANCE = new Appearance();
  private static final Appearance DEFAULT_APPEARANCE_HOVERED = new Appearance();
  private static Font defaultFont = new Font(Font.DIALOG, Font.PLAIN, 16);
  private static boolean textAntialiasing;

  private GuiProperties() {
  }

  public static void setDefaultFont(Font font) {
    defaultFont = font;
  }

  static Font getDefaultFont() {
    return defaultFont;
  }

  public static Appearance getDefaultAppearance() {
    return DEFAULT_APPEARANCE;
  }

  public static Appearance getDefaultAppearanceHovered() {
    return DEFAULT_APPEARANCE_HOVERED;
  }

  public static void setDefaultTextAntialiasing(boolean antialiasing) {
    textAntialiasing = antialiasing;
  }

  static boolean isTextAntialiasing() {
    return textAntialiasing;
  }
}
