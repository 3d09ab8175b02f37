// Stand-in for the engine's particle, written only from the game's calls.
package de.welvaro.litiengine.graphics.emitters.particles;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A small filled shape relative to its emitter that moves by its velocity and acceleration until
 * its time to live has passed.
 */
public class Particle {
  private final float width;
  private final float height;
  private final Color color;
  private final int timeToLive;
  private final boolean fade;
  private float x;
  private float y;
  private float velocityX;
  private float velocityY;
  private float accelerationX;
  private float accelerationY;
  private double age;

  public Particle(float width, float height, Color color, int timeToLive, boolean fade) {
    this.width = width;
    this.height = height;
    this.color = color;
    this.timeToLive = timeToLive;
    this.fade = fade;
  }

  public float getX() {
    return this.x;
  }

  public float getY() {
    return this.y;
  }

  public Particle setX(float x) {
    this.x = x;
    return this;
  }

  public Particle setY(float y) {
    this.y = y;
    return this;
  }

  public Particle setVelocityX(float velocityX) {
    this.velocityX = velocityX;
    return this;
  }

  public Particle setVelocityY(float velocityY) {
    this.velocityY = velocityY;
    return this;
  }

  public Particle setAcceleration(float accelerationX, float accelerationY) {
    this.accelerationX = accelerationX;
    this.accelerationY = accelerationY;
    return this;
  }

  /**
   * Ages and moves the particle; the velocity is in pixels per update at full time scale.
   */
  public void update(double deltaTime, double updates) {
    this.age += deltaTime;
    this.velocityX += this.accelerationX * updates;
    this.velocityY += this.accelerationY * updates;
    this.x += this.velocityX * updates;
    this.y += this.velocityY * updates;
  }

  public boolean timeToLiveReached() {
    return this.age >= this.timeToLive;
  }

  /**
   * Fills the particle's shape, the emitter's viewport place given.
   */
  public void render(Graphics2D g, double originX, double originY) {
    int alpha = this.fade ? (int) (this.color.getAlpha() * Math.max(0, 1 - this.age / this.timeToLive)) : this.color.getAlpha();
    g.setColor(new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue(), alpha));
    g.fill(new Rectangle2D.Double(originX + this.x, originY + this.y, this.width, this.height));
  }
}
