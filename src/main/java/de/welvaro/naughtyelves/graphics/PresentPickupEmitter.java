/*
 * Overlay burst that spawns all 50 particles at once on a ring 16 to 32 px around the entity, each
 * flying inward toward its center.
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
import de.welvaro.litiengine.util.geom.GeometricUtilities;

import java.awt.Color;
import java.awt.geom.Point2D;

@EmitterInfo(maxParticles = 50, spawnAmount = 50, duration = 300, particleMinTTL = 150, particleMaxTTL = 300)
@EntityInfo(renderType = RenderType.OVERLAY)
public class PresentPickupEmitter extends EntityEmitter {

  public PresentPickupEmitter(IEntity entity) {
    super(entity, true);

    this.data().setParticleWidth(new ParticleParameter(1f, 3f));
    this.data().setParticleHeight(new ParticleParameter(1f, 3f));
    this.data().setColor(new Color(255, 255, 255, 100));
  }

  @Override
  protected Particle createNewParticle() {
    // The radius comes from nextInt(16, 32) and the angle from nextInt(360), both around the
    // emitter-relative origin.
    Point2D newLocation = GeometricUtilities.getPointOnCircle(new Point2D.Double(0, 0), Game.random().nextInt(16, 32), Game.random().nextInt(360));
    float x = (float) newLocation.getX();
    float y = (float) newLocation.getY();
    // Velocity is the negated offset divided by half the update rate, pointing at the center. For
    // example, x = 20 with an update rate of 30 gives dx ≈ -1.33, reaching 0 after 15 steps.
    float dx = -x / (this.data().getUpdateRate() / 2f);
    float dy = -y / (this.data().getUpdateRate() / 2f);

    // Position is set explicitly, so the particle starts on the ring rather than at the default
    // spawn point.
    return super.createNewParticle().setX(x).setY(y).setVelocityX(dx).setVelocityY(dy);
  }
}
