/*
 * Ground splatter of snow sprites flung outward from an entity. Once the emitter has been alive
 * for MAX_MOVE_TIME ms, every particle is frozen, spawning stops, and the emitter is detached from
 * the game loop. Its particles stay visible for minutes.
 */
package de.welvaro.naughtyelves.graphics;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.EmitterInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.emitters.EntityEmitter;
import de.welvaro.litiengine.graphics.emitters.particles.Particle;
import de.welvaro.litiengine.graphics.emitters.particles.ParticleType;
import de.welvaro.litiengine.graphics.emitters.xml.ParticleParameter;
import de.welvaro.litiengine.physics.Collision;

import java.awt.Color;

/**
 * Splatter of snow sprites on the ground that stop moving after a short time
 * and stay visible for several minutes.
 */
@EmitterInfo(maxParticles = 25, spawnAmount = 25, duration = 4 * 1000 * 60, particleMinTTL = 2 * 1000 * 60, particleMaxTTL = 4 * 1000 * 60, particleUpdateRate = 10)
@EntityInfo(renderType = RenderType.GROUND, width = 16, height = 16)
public class SnowballSplatterEmitter extends EntityEmitter {
  /**
   * Alive time in milliseconds after which the particles are frozen.
   */
  private static final int MAX_MOVE_TIME = 250;
  /**
   * Set once in update and read by canTakeNewParticles to block further spawning.
   */
  private boolean hasStopped;

  public SnowballSplatterEmitter(IEntity entity) {
    // Default spawn amount is 50.
    this(entity, 50);
  }

  public SnowballSplatterEmitter(IEntity entity, Color... colors) {
    this(entity, 50);
    // Colors are applied after the main constructor, so they replace any colors in the emitter
    // data.
    this.data().setColors(colors);
  }

  public SnowballSplatterEmitter(IEntity entity, int amount) {
    super(entity);
    this.data().setParticleType(ParticleType.SPRITE);
    this.data().setSpritesheet("snowball_splatter_emitter");
    // Each particle shows a single static sprite frame.
    this.data().setAnimateSprite(false);

    this.data().setSpawnAmount(amount);
    // Initial speed is random per axis between -8 and 8, with acceleration between -0.4 and 0.4.
    this.data().setVelocityX(new ParticleParameter(-8, 8));
    this.data().setVelocityY(new ParticleParameter(-8, 8));
    this.data().setAccelerationX(new ParticleParameter(-0.4f, 0.4f));
    this.data().setAccelerationY(new ParticleParameter(-0.4f, 0.4f));
    this.data().setParticleWidth(new ParticleParameter(1f, 2f));
    this.data().setParticleHeight(new ParticleParameter(1f, 2f));
    this.data().setCollisionType(Collision.STATIC);
  }

  @Override
  public void update() {
    super.update();

    // Alive time is in ms, so the freeze happens on the first update at or after 250 ms.
    if (this.getAliveTime() >= MAX_MOVE_TIME) {
      // Zeroing velocity keeps the particles visible where they landed.
      this.getParticles().forEach(p -> p.setVelocityX(0));
      this.getParticles().forEach(p -> p.setVelocityY(0));
      this.hasStopped = true;
      // prevent updating the emitter when all particles have stopped and we
      // reached max move time
      Game.loop().detach(this);
    }
  }

  @Override
  protected boolean canTakeNewParticles() {
    // Once frozen, no new particles spawn even though the 4-minute duration is still running.
    if (this.hasStopped) {
      return false;
    }

    return super.canTakeNewParticles();
  }
}
