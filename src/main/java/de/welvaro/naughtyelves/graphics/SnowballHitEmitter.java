/*
 * Overlay burst for a snowball hit. Each particle is fired outward in a random direction that lies
 * mostly along one axis, so the scatter forms a rough cross shape.
 */
package de.welvaro.naughtyelves.graphics;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.EmitterInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.emitters.EntityEmitter;
import de.welvaro.litiengine.graphics.emitters.particles.Particle;
import de.welvaro.litiengine.graphics.emitters.xml.ParticleParameter;
import de.welvaro.litiengine.physics.Collision;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * Short burst of snow particles scattering away from an entity.
 */
@EmitterInfo(maxParticles = 100, spawnAmount = 200, duration = 300, particleMinTTL = 150, particleMaxTTL = 300)
@EntityInfo(renderType = RenderType.OVERLAY)
public class SnowballHitEmitter extends EntityEmitter {

  public SnowballHitEmitter(IEntity entity) {
    super(entity);
    this.data().setColors(new Color(255, 255, 255, 200), new Color(105, 207, 236, 200));
    this.data().setCollisionType(Collision.STATIC);
    this.data().setParticleWidth(new ParticleParameter(1f, 3f));
    this.data().setParticleHeight(new ParticleParameter(1f, 3f));
  }

  @Override
  protected Particle createNewParticle() {
    // One axis gets 16 to 32 px and the other at most 8 px, each with a random sign.
    float fx = Game.random().shuffleSign(Game.random().nextFloat(16, 32));
    float fy = Game.random().shuffleSign(Game.random().nextFloat(8));
    // A coin flip chooses whether the long offset lies on x or on y.
    Point2D newLocation = Game.random().nextBoolean() ? new Point2D.Double(fx, fy) : new Point2D.Double(fy, fx);
    float x = (float) newLocation.getX();
    float y = (float) newLocation.getY();
    // Velocity points away from the origin and covers the offset in half the update rate. For
    // example, fx = 24 at rate 30 gives 1.6 per step.
    float dx = x / (this.data().getUpdateRate() / 2f);
    float dy = y / (this.data().getUpdateRate() / 2f);

    // Unlike the pickup burst, position is left at the default spawn point; the random point only
    // sets direction and speed.
    return super.createNewParticle().setVelocityX(dx).setVelocityY(dy);
  }
}
