// Stand-in for the engine's GUI appearance, written only from the game's calls.
package de.welvaro.litiengine.gui;

import java.awt.Color;

/**
 * Colours of a GUI component. A transparent background is not painted.
 */
public class Appearance {
  private Color foreColor = Color.BLACK;
  private Color backgroundColor1;
  /**
   * The stub's GuiComponent fills this colour over the first one, so no gradient is formed, unlike
   * the engine, which blends the two.
   */
  private Color backgroundColor2;
  private boolean transparentBackground = true;

  Appearance copy() {
    Appearance copy = new Appearance();
    copy.foreColor = this.foreColor;
    copy.backgroundColor1 = this.backgroundColor1;
    copy.backgroundColor2 = this.backgroundColor2;
    copy.transparentBackground = this.transparentBackground;
    return copy;
  }

  Color getForeColor() {
    return this.foreColor;
  }

  Color getBackgroundColor1() {
    return this.backgroundColor1;
  }

  Color getBackgroundColor2() {
    return this.backgroundColor2;
  }

  boolean isTransparentBackground() {
    return this.transparentBackground;
  }

  public void setForeColor(Color foreColor) {
    this.foreColor = foreColor;
  }

  public void setBackgroundColor1(Color backgroundColor1) {
    this.backgroundColor1 = backgroundColor1;
  }

  public void setBackgroundColor2(Color backgroundColor2) {
    this.backgroundColor2 = backgroundColor2;
  }

  public void setTransparentBackground(boolean transparentBackground) {
    this.transparentBackground = transparentBackground;
  }
}
