// Stand-in for the engine's GUI component, written only from the game's calls.
package de.welvaro.litiengine.gui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.graphics.TextRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A rectangle of the screen with a background, text and child components. Components start hidden
 * and suspended; prepare shows them, suspend hides them.
 */
public class GuiComponent {
  private final List<GuiComponent> components = new CopyOnWriteArrayList<>();
  private final Appearance appearance = GuiProperties.getDefaultAppearance().copy();
  private final Appearance appearanceHovered = GuiProperties.getDefaultAppearanceHovered().copy();
  double x;
  double y;
  double width;
  double height;
  private Font font = GuiProperties.getDefaultFont();
  private String text;
  private Align textAlign = Align.CENTER;
  private Valign textValign = Valign.MIDDLE;
  private boolean automaticLineBreaks;
  private boolean visible;
  private boolean suspended = true;
  /**
   * This stub changes hover only through setHovered, unlike the engine, whose components track the
   * mouse themselves.
   */
  private boolean hovered;
  /**
   * This is stored but never read, because this stub has no mouse handling at all, unlike the
   * engine.
   */
  private boolean forwardMouseEvents = true;

  protected GuiComponent(double x, double y) {
    this(x, y, 0, 0);
  }

  protected GuiComponent(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.initializeComponents();
  }

  protected void initializeComponents() {
    // subclasses add their children here
  }

  public double getX() {
    return this.x;
  }

  public double getY() {
    return this.y;
  }

  public double getWidth() {
    return this.width;
  }

  public double getHeight() {
    return this.height;
  }

  public Rectangle2D getBoundingBox() {
    return new Rectangle2D.Double(this.x, this.y, this.width, this.height);
  }

  public List<GuiComponent> getComponents() {
    return this.components;
  }

  public Appearance getAppearance() {
    return this.appearance;
  }

  public Appearance getAppearanceHovered() {
    return this.appearanceHovered;
  }

  public String getText() {
    return this.text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public void setFontSize(float size) {
    this.font = this.font.deriveFont(size);
  }

  public void setTextAlign(Align align) {
    this.textAlign = align;
  }

  public void setTextValign(Valign valign) {
    this.textValign = valign;
  }

  public void setAutomaticLineBreaks(boolean automaticLineBreaks) {
    this.automaticLineBreaks = automaticLineBreaks;
  }

  public boolean isVisible() {
    return this.visible;
  }

  /**
   * Sets the component and all its children visible or hidden.
   */
  public void setVisible(boolean visible) {
    this.visible = visible;
    this.components.forEach(c -> c.setVisible(visible));
  }

  public boolean isSuspended() {
    return this.suspended;
  }

  public boolean isHovered() {
    return this.hovered;
  }

  public void setHovered(boolean hovered) {
    this.hovered = hovered;
  }

  public void setForwardMouseEvents(boolean forwardMouseEvents) {
    this.forwardMouseEvents = forwardMouseEvents;
  }

  /**
   * Makes the component visible and not suspended, and prepares its children.
   */
  public void prepare() {
    this.suspended = false;
    this.visible = true;
    this.components.forEach(GuiComponent::prepare);
  }

  /**
   * Hides and suspends the component and its children.
   */
  public void suspend() {
    this.suspended = true;
    this.visible = false;
    this.components.forEach(GuiComponent::suspend);
  }

  /**
   * Draws the background, the text and then the visible children, unless hidden or suspended.
   */
  public void render(Graphics2D g) {
    if (!this.visible || this.suspended) {
      return;
    }
    Appearance current = this.hovered ? this.appearanceHovered : this.appearance;
    if (!current.isTransparentBackground()) {
      for (Color color : new Color[] { current.getBackgroundColor1(), current.getBackgroundColor2() }) {
        if (color != null) {
          g.setColor(color);
          g.fill(this.getBoundingBox());
        }
      }
    }
    this.renderImage(g);
    if (this.text != null && !this.text.isEmpty()) {
      g.setFont(this.font);
      g.setColor(current.getForeColor());
      if (this.automaticLineBreaks) {
        TextRenderer.renderWithLinebreaks(g, this.text, this.textAlign, this.textValign, this.x, this.y, this.width, this.height, GuiProperties.isTextAntialiasing());
      } else {
        TextRenderer.render(g, this.text, this.getBoundingBox(), this.textAlign, this.textValign, GuiProperties.isTextAntialiasing());
      }
    }
    for (GuiComponent component : this.components) {
      if (component.isVisible() && !component.isSuspended()) {
        component.render(g);
      }
    }
  }

  void renderImage(Graphics2D g) {
    // plain components have no image
  }
}
