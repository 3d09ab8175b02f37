/*
 * Overlay effect of faint red-to-white specks drifting upward from a combat entity, configured in
 * the constructor on top of the annotation values. The emitter registers as the entity's death
 * listener, deletes itself on death, and unregisters when removed from an environment.
 */
package de.welvaro.naughtyelves.graphics;

import de.welvaro.litiengine.entities.CombatEntityDeathListener;
import de.welvaro.litiengine.entities.EmitterInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.ICombatEntity;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.emitters.EntityEmitter;
import de.welvaro.litiengine.graphics.emitters.xml.ParticleParameter;

import java.awt.Color;

/**
 * Particle effect attached to a combat entity; it is removed when the entity dies.
 */
@EmitterInfo(maxParticles =  60, spawnAmount = 4, duration = 5000, particleMinTTL = 100, particleMaxTTL = 500, particleUpdateRate = 30)
@EntityInfo(renderType = RenderType.OVERLAY)
public class EatCandyEmitter extends EntityEmitter implements CombatEntityDeathListener {

  public EatCandyEmitter(ICombatEntity entity) {
    super(entity);

    // Registration here is paired with removeListener in removed(), so the entity keeps no
    // reference after removal.
    entity.onDeath(this);

    data().setVelocityX(new ParticleParameter(0, 0));
    // Negative Y velocity moves particles up, since screen y grows downward.
    data().setVelocityY(new ParticleParameter(-0.5f, -1.5f));
    data().setAccelerationX(new ParticleParameter(-0.2f, 0.2f));
    data().setAccelerationY(new ParticleParameter(-0.2f, 0.2f));

    data().setParticleWidth(new ParticleParameter(1f, 2f));
    data().setParticleHeight(new ParticleParameter(1f, 2f));
    data().setParticleOffsetX(new ParticleParameter(-3f, 3f));
    data().setParticleOffsetY(new ParticleParameter(-3f, 3f));
    // Both colors are translucent, with alpha 60 and 100.
    data().setColors(new Color(230, 0, 0, 60), new Color(255, 255, 255, 100));
  }

  @Override
  public void removed(Environment environment) {
    // The cast holds because the constructor accepts only an ICombatEntity.
    super.removed(environment);
    ((ICombatEntity) this.getEntity()).removeListener(this);
  }

  @Override
  public void death(ICombatEntity entity) {
    this.delete();
  }
}
