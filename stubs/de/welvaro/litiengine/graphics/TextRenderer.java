// Stand-in for the engine's text drawing, written only from the game's calls.
package de.welvaro.litiengine.graphics;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.Valign;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes text with the graphics' font and colour; a y coordinate is the text's top.
 */
public final class TextRenderer {
  private TextRenderer() {
  }

  public static void render(Graphics2D g, String text, double x, double y) {
    if (text != null) {
      g.drawString(text, (float) x, (float) (y + g.getFontMetrics().getAscent()));
    }
  }

  /**
   * Writes the text aligned in the window, moved by the offsets.
   */
  public static void render(Graphics2D g, String text, Align align, Valign valign, double offsetX, double offsetY) {
    render(g, text, new Rectangle2D.Double(offsetX, offsetY, Game.window().getResolution().getWidth(), Game.window().getResolution().getHeight()), align, valign, false);
  }

  public static void render(Graphics2D g, String text, Rectangle2D area, Align align, Valign valign, boolean antiAliasing) {
    if (text == null) {
      return;
    }
    antiAlias(g, antiAliasing);
    FontMetrics fm = g.getFontMetrics();
    render(g, text, area.getX() + align.getLocation(area.getWidth(), fm.stringWidth(text)), area.getY() + valign.getLocation(area.getHeight(), fm.getHeight()));
  }

  /**
   * Writes the text broken into lines that fit the width, the block aligned in the area.
   */
  public static void renderWithLinebreaks(Graphics2D g, String text, Align align, Valign valign, double x, double y, double width, double height, boolean antiAliasing) {
    if (text == null) {
      return;
    }
    antiAlias(g, antiAliasing);
    FontMetrics fm = g.getFontMetrics();
    List<String> lines = new ArrayList<>();
    for (String paragraph : text.split("\n")) {
      StringBuilder line = new StringBuilder();
      for (String word : paragraph.split(" ")) {
        if (line.length() > 0 && fm.stringWidth(line + " " + word) > width) {
          lines.add(line.toString());
          line.setLength(0);
        }
        line.append(line.length() > 0 ? " " : "").append(word);
      }
      lines.add(line.toString());
    }
    double top = y + valign.getLocation(height, lines.size() * fm.getHeight());
    for (String line : lines) {
      render(g, line, x + align.getLocation(width, fm.stringWidth(line)), top);
      top += fm.getHeight();
    }
  }

  /**
   * Writes the text centred on the point, over an outline in the given colour.
   */
  public static void renderWithOutline(Graphics2D g, String text, double x, double y, Color outlineColor, boolean antiAliasing) {
    if (text == null) {
      return;
    }
    antiAlias(g, antiAliasing);
    FontMetrics fm = g.getFontMetrics();
    double left = x - fm.stringWidth(text) / 2.0;
    double top = y - fm.getHeight() / 2.0;
    Color color = g.getColor();
    g.setColor(outlineColor);
    for (int dx = -2; dx <= 2; dx += 2) {
      for (int dy = -2; dy <= 2; dy += 2) {
        render(g, text, left + dx, top + dy);
      }
    }
    g.setColor(color);
    render(g, text, left, top);
  }

  private static void antiAlias(Graphics2D g, boolean on) {
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, on ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
  }
}
