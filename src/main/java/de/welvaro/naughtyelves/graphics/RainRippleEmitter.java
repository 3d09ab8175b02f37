/*
 * Ground-layer emitter spanning the whole map that uses the "rain-ripple" definition but keeps
 * only particles that land on snow tiles.
 */
package de.welvaro.naughtyelves.graphics;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.environment.tilemap.ITile;
import de.welvaro.litiengine.environment.tilemap.MapUtilities;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.emitters.Emitter;
import de.welvaro.litiengine.graphics.emitters.particles.Particle;
import de.welvaro.litiengine.graphics.emitters.xml.EmitterLoader;
import de.welvaro.litiengine.graphics.emitters.xml.ParticleParameter;
import de.welvaro.naughtyelves.TileUtilities;

import java.awt.geom.Point2D;

@EntityInfo(renderType = RenderType.GROUND)
public class RainRippleEmitter extends Emitter {

  public RainRippleEmitter() {
    super(EmitterLoader.get("rain-ripple"));
    this.setSize(Game.world().environment().getMap().getSizeInPixels().getWidth(),
        Game.world().environment().getMap().getSizeInPixels().getHeight());
    this.data().setParticleOffsetX(new ParticleParameter(0, Game.world().environment().getMap().getSizeInPixels().width));
    // The spawn ranges cover the map exactly, from 0 to its pixel width and height.
    this.data().setParticleOffsetY(new ParticleParameter(0, Game.world().environment().getMap().getSizeInPixels().height));
  }

  @Override
  protected Particle createNewParticle() {
    Particle p = super.createNewParticle();
    // Particle coordinates are relative to the emitter, so adding the emitter position gives the
    // map location to test.
    ITile currentTile = MapUtilities.getTopMostTile(new Point2D.Double(this.getX() + p.getX(), this.getY() + p.getY()));
    if (currentTile != null && TileUtilities.isSnowTile(currentTile)) {
      return p;
    }

    // Spots with no tile, or with a non-snow tile, yield null instead of a particle.
    return null;
  }
}
