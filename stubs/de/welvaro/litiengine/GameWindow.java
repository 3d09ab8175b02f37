// Stand-in for the engine's window, written only from the game's calls.
package de.welvaro.litiengine;

import de.welvaro.litiengine.input.Input;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;

/**
 * A frame with a 1280 x 720 drawing area. Headless, no frame is made, but the sizes still answer
 * and every frame is still rendered into an image.
 */
public class GameWindow {
  private static final int WIDTH = 1280;
  private static final int HEIGHT = 720;

  private final RenderComponent renderComponent = new RenderComponent();
  private final BufferedImage frameImage = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
  private JFrame frame;
  private Canvas canvas;
  private String title = "";
  private Image icon;

  public void setIcon(Image icon) {
    this.icon = icon;
    if (this.frame != null) {
      this.frame.setIconImage(icon);
    }
  }

  public void setTitle(String title) {
    this.title = title;
    if (this.frame != null) {
      this.frame.setTitle(title);
    }
  }

  public int getWidth() {
    return WIDTH;
  }

  public int getHeight() {
    return HEIGHT;
  }

  public Dimension getResolution() {
    return new Dimension(WIDTH, HEIGHT);
  }

  public RenderComponent getRenderComponent() {
    return this.renderComponent;
  }

  void open() {
    if (GraphicsEnvironment.isHeadless() || this.frame != null) {
      return;
    }
    this.frame = new JFrame(this.title);
    this.canvas = new Canvas();
    this.canvas.setPreferredSize(this.getResolution());
    this.canvas.setFocusTraversalKeysEnabled(false);
    this.canvas.addKeyListener((KeyListener) Input.keyboard());
    this.frame.addKeyListener((KeyListener) Input.keyboard());
    this.frame.add(this.canvas);
    this.frame.setResizable(false);
    this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.frame.setIconImage(this.icon);
    this.frame.pack();
    this.frame.setLocationRelativeTo(null);
    this.frame.setVisible(true);
    this.canvas.requestFocus();
  }

  /**
   * Renders the current screen, darkened by the fade, and shows it in the frame.
   */
  void render() {
    Graphics2D g = this.frameImage.createGraphics();
    g.setColor(Color.BLACK);
    g.fillRect(0, 0, WIDTH, HEIGHT);
    if (Game.screens().current() != null) {
      Game.screens().current().render(g);
    }
    g.setColor(new Color(0, 0, 0, Math.round(this.renderComponent.getFadeAlpha() * 255)));
    g.fillRect(0, 0, WIDTH, HEIGHT);
    g.dispose();
    if (this.canvas != null) {
      Graphics canvasGraphics = this.canvas.getGraphics();
      if (canvasGraphics != null) {
        canvasGraphics.drawImage(this.frameImage, 0, 0, null);
        canvasGraphics.dispose();
      }
    }
  }
}
