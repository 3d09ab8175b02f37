// Stand-in for the engine's emitter data, written only from the game's calls.
package de.welvaro.litiengine.graphics.emitters.xml;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.entities.EmitterInfo;
import de.welvaro.litiengine.graphics.emitters.particles.Particle;
import de.welvaro.litiengine.graphics.emitters.particles.ParticleType;
import de.welvaro.litiengine.physics.Collision;

import java.awt.Color;

/**
 * The settings of an emitter and its particles, from an {@link EmitterInfo} or the defaults.
 */
public class EmitterData {
  private final int maxParticles;
  private final int particleMinTTL;
  private final int particleMaxTTL;
  private final int updateRate;
  private int spawnAmount;
  private int emitterDuration;
  private Align originAlign;
  private Valign originValign;
  private ParticleParameter particleWidth = new ParticleParameter(1, 3);
  private ParticleParameter particleHeight = new ParticleParameter(1, 3);
  private ParticleParameter velocityX = new ParticleParameter(0, 0);
  private ParticleParameter velocityY = new ParticleParameter(0, 0);
  private ParticleParameter accelerationX = new ParticleParameter(0, 0);
  private ParticleParameter accelerationY = new ParticleParameter(0, 0);
  private ParticleParameter particleOffsetX = new ParticleParameter(0, 0);
  private ParticleParameter particleOffsetY = new ParticleParameter(0, 0);
  private Color[] colors = { Color.WHITE };
  private boolean fade;
  /**
   * This stub stores the collision type, particle type, spritesheet and sprite animation but never
   * reads them, so every particle is a plain filled rectangle that collides with nothing, whereas
   * the engine can draw sprite particles and make particles collide.
   */
  private Collision collisionType;
  private ParticleType particleType = ParticleType.RECTANGLE;
  private String spritesheet;
  private boolean animateSprite;

  /**
   * Data from the annotation's values, the defaults when it is null.
   */
  public EmitterData(EmitterInfo info) {
    this.maxParticles = info == null ? 100 : info.maxParticles();
    this.spawnAmount = info == null ? 1 : info.spawnAmount();
    this.emitterDuration = info == null ? 0 : info.duration();
    this.particleMinTTL = info == null ? 1000 : info.particleMinTTL();
    this.particleMaxTTL = info == null ? 2000 : info.particleMaxTTL();
    this.updateRate = info == null ? 30 : info.particleUpdateRate();
    this.originAlign = info == null ? Align.LEFT : info.originAlign();
    this.originValign = info == null ? Valign.TOP : info.originValign();
  }

  public int getMaxParticles() {
    return this.maxParticles;
  }

  public int getSpawnAmount() {
    return this.spawnAmount;
  }

  public int getEmitterDuration() {
    return this.emitterDuration;
  }

  public int getUpdateRate() {
    return this.updateRate;
  }

  public Align getOriginAlign() {
    return this.originAlign;
  }

  public Valign getOriginValign() {
    return this.originValign;
  }

  /**
   * A new particle with values drawn from the ranges, placed at its offset.
   */
  public Particle createParticle() {
    int ttl = this.particleMinTTL + (this.particleMaxTTL > this.particleMinTTL ? Game.random().nextInt(this.particleMaxTTL - this.particleMinTTL) : 0);
    Particle particle = new Particle(this.particleWidth.get(), this.particleHeight.get(), Game.random().choose(this.colors), ttl, this.fade);
    return particle.setX(this.particleOffsetX.get()).setY(this.particleOffsetY.get()).setVelocityX(this.velocityX.get()).setVelocityY(this.velocityY.get())
        .setAcceleration(this.accelerationX.get(), this.accelerationY.get());
  }

  public void setSpawnAmount(int spawnAmount) {
    this.spawnAmount = spawnAmount;
  }

  public void setEmitterDuration(int emitterDuration) {
    this.emitterDuration = emitterDuration;
  }

  public void setOriginAlign(Align originAlign) {
    this.originAlign = originAlign;
  }

  public void setOriginValign(Valign originValign) {
    this.originValign = originValign;
  }

  public void setParticleWidth(ParticleParameter particleWidth) {
    this.particleWidth = particleWidth;
  }

  public void setParticleHeight(ParticleParameter particleHeight) {
    this.particleHeight = particleHeight;
  }

  public void setVelocityX(ParticleParameter velocityX) {
    this.velocityX = velocityX;
  }

  public void setVelocityY(ParticleParameter velocityY) {
    this.velocityY = velocityY;
  }

  public void setAccelerationX(ParticleParameter accelerationX) {
    this.accelerationX = accelerationX;
  }

  public void setAccelerationY(ParticleParameter accelerationY) {
    this.accelerationY = accelerationY;
  }

  public void setParticleOffsetX(ParticleParameter particleOffsetX) {
    this.particleOffsetX = particleOffsetX;
  }

  public void setParticleOffsetY(ParticleParameter particleOffsetY) {
    this.particleOffsetY = particleOffsetY;
  }

  public void setColor(Color color) {
    this.colors = new Color[] { color };
  }

  public void setColors(Color... colors) {
    this.colors = colors.length == 0 ? new Color[] { Color.WHITE } : colors;
  }

  public void setFade(boolean fade) {
    this.fade = fade;
  }

  public void setCollisionType(Collision collisionType) {
    this.collisionType = collisionType;
  }

  public void setParticleType(ParticleType particleType) {
    this.particleType = particleType;
  }

  public void setSpritesheet(String spritesheet) {
    this.spritesheet = spritesheet;
  }

  public void setAnimateSprite(boolean animateSprite) {
    this.animateSprite = animateSprite;
  }
}
