/*
 * Ground-layer emitter that leaves a single dark, translucent, fading mark at the bottom center of
 * an entity.
 */
package de.welvaro.naughtyelves.graphics;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.entities.EmitterInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.emitters.EntityEmitter;
import de.welvaro.litiengine.graphics.emitters.xml.ParticleParameter;

import java.awt.Color;

@EmitterInfo(duration = 5000, maxParticles = 1, originAlign = Align.CENTER, originValign = Valign.DOWN, spawnAmount = 1, spawnRate = 0, particleMinTTL = 2000, particleMaxTTL = 5000)
@EntityInfo(renderType = RenderType.GROUND)
public class FootstepEmitter extends EntityEmitter {

  public FootstepEmitter(IEntity entity) {
    super(entity);

    this.data().setOriginAlign(Align.CENTER);
    this.data().setOriginValign(Valign.DOWN);
    // The emitter runs for 1000 ms, while its single particle lives 2000 to 5000 ms according to
    // the annotation.
    this.data().setEmitterDuration(1000);
    this.data().setParticleWidth(new ParticleParameter(3, 4));
    // Marks are 3 to 4 px wide and 3 px tall.
    this.data().setParticleHeight(new ParticleParameter(3, 3));
    this.data().setFade(true);
    // Alpha 150 keeps the mark partly see-through before fading.
    this.data().setColor(new Color(30, 30, 30, 150));
  }
}
