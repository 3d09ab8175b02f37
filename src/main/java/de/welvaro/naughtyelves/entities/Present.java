/*
 * Defines a non-colliding overlay creature that chases the Santa singleton on every update and is
 * collected once it gets close. The constructor picks one random sprite from a shared sheet and
 * centers the entity on the given point. Each update steps it toward Santa. When it is close
 * enough, update spawns a pickup emitter, removes the present from the environment, credits the
 * score, plays the pickup sound and flashes Santa white. Render draws the chosen sprite at the
 * present's viewport position.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.entities.CollisionInfo;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.MovementInfo;
import de.welvaro.litiengine.graphics.IRenderable;
import de.welvaro.litiengine.graphics.ImageRenderer;
import de.welvaro.litiengine.graphics.OverlayPixelsImageEffect;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.Spritesheet;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.util.geom.GeometricUtilities;
import de.welvaro.naughtyelves.graphics.PresentPickupEmitter;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Point2D;

/**
 * The Class Present.
 */
@MovementInfo(velocity = 120)
@EntityInfo(width = 11, height = 13, renderType = RenderType.OVERLAY)
@CollisionInfo(collision = false)
public class Present extends Creature implements IUpdateable, IRenderable {

  /** The Constant PRESENT_SPRITES. */
  private static final Spritesheet PRESENT_SPRITES = Resources.spritesheets().get("present-projectile");

  /** The sprite. */
  private final Image sprite;

  /**
   * Instantiates a new present.
   *
   * @param location
   *          the location
   */
  public Present(Point2D location) {
    // The index runs from zero to the sprite count minus one, and the chosen frame is kept for the
    // present's whole lifetime.
    this.sprite = PRESENT_SPRITES.getSprite(Game.random().nextInt(PRESENT_SPRITES.getTotalNumberOfSprites()));

    // Subtracts half the width and height so the stored top-left location puts the entity's center
    // on the given point.
    this.setLocation(new Point2D.Double(location.getX() - this.getWidth() / 2, location.getY() - this.getHeight() / 2));
  }

  /*
   * (non-Javadoc)
   *
   * @see de.welvaro.litiengine.IUpdateable#update()
   */
  @Override
  public void update() {
    // Projects toward Santa's current center by one tick of velocity, so the present follows Santa
    // even while he moves.
    this.setLocation(GeometricUtilities.project(this.getLocation(), Santa.instance().getCenter(), this.getTickVelocity()));

    // Pickup happens when the two centers are less than 10 units apart.
    if (Santa.instance().getCenter().distance(this.getCenter()) < 10) {
      Game.world().environment().add(new PresentPickupEmitter(Santa.instance()));

      Game.world().environment().remove(this);
      ScoreManager.collectPresent(this);
      Game.audio().playSound(CandyCaneProjectile.PICKUP, Santa.instance());
      Santa.instance().animations().add(new OverlayPixelsImageEffect(150, new Color(255, 255, 255, 200)));
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see de.welvaro.litiengine.graphics.IRenderable#render(java.awt.Graphics2D)
   */
  @Override
  public void render(Graphics2D g) {
    // Converts the world location to screen space through the camera before drawing.
    ImageRenderer.render(g, this.sprite, Game.world().camera().getViewportLocation(this));
  }

  /**
   * Gets the sprite.
   *
   * @return the sprite
   */
  public Image getSprite() {
    return this.sprite;
  }
}
