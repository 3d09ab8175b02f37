// Stand-in for the engine's particle emitter, written only from the game's calls.
package de.welvaro.litiengine.graphics.emitters;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.entities.EmitterInfo;
import de.welvaro.litiengine.entities.Entity;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.graphics.emitters.particles.Particle;
import de.welvaro.litiengine.graphics.emitters.xml.EmitterData;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An entity that spawns particles each update while under its maximum, and removes itself from its
 * environment after its duration (0: never).
 */
public class Emitter extends Entity implements IUpdateable {
  private final List<Particle> particles = new CopyOnWriteArrayList<>();
  private final EmitterData data;
  private Environment environment;
  private long startTick = -1;

  public Emitter(EmitterData data) {
    this.data = data;
  }

  protected Emitter() {
    this.data = new EmitterData(this.getClass().getAnnotation(EmitterInfo.class));
  }

  public EmitterData data() {
    return this.data;
  }

  public Collection<Particle> getParticles() {
    return this.particles;
  }

  /**
   * Milliseconds since the first update.
   */
  public long getAliveTime() {
    return this.startTick < 0 ? 0 : Game.time().since(this.startTick);
  }

  /**
   * Removes the emitter from its environment.
   */
  public void delete() {
    Environment env = this.environment != null ? this.environment : Game.world().environment();
    if (env != null) {
      env.remove(this);
    }
  }

  @Override
  public void update() {
    if (this.startTick < 0) {
      this.startTick = Game.time().now();
      this.environment = Game.world().environment();
    }
    if (this.data.getEmitterDuration() > 0 && this.getAliveTime() >= this.data.getEmitterDuration()) {
      this.delete();
      return;
    }
    double delta = Game.loop().getDeltaTime();
    for (Particle particle : this.particles) {
      particle.update(delta, delta / (1000.0 / 60));
      if (particle.timeToLiveReached()) {
        this.particles.remove(particle);
      }
    }
    // Each update spawns up to the spawn amount while under the maximum, and the data's update
    // rate is never read, unlike the engine, where spawning follows the emitter's spawn-rate
    // timer.
    for (int i = 0; i < this.data.getSpawnAmount() && this.particles.size() < this.data.getMaxParticles() && this.canTakeNewParticles(); i++) {
      Particle particle = this.createNewParticle();
      if (particle != null) {
        this.particles.add(particle);
      }
    }
  }

  protected Particle createNewParticle() {
    return this.data.createParticle();
  }

  protected boolean canTakeNewParticles() {
    return true;
  }

  @Override
  public void removed(Environment environment) {
    this.particles.clear();
  }

  @Override
  public void render(Graphics2D g) {
    Point2D origin = Game.world().camera().getViewportLocation(this.getX(), this.getY());
    this.particles.forEach(p -> p.render(g, origin.getX(), origin.getY()));
  }
}
