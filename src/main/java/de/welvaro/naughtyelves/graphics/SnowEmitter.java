/*
 * Full-map snowfall overlay built from the "snow" definition and sized to the map in pixels, so a
 * loaded environment is required at construction.
 */
package de.welvaro.naughtyelves.graphics;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.emitters.Emitter;
import de.welvaro.litiengine.graphics.emitters.xml.EmitterLoader;
import de.welvaro.litiengine.graphics.emitters.xml.ParticleParameter;

@EntityInfo(renderType = RenderType.OVERLAY)
public class SnowEmitter extends Emitter {

  public SnowEmitter() {
    super(EmitterLoader.get("snow"));
    this.setSize(Game.world().environment().getMap().getSizeInPixels().getWidth(),
        Game.world().environment().getMap().getSizeInPixels().getHeight());
    // X spawn range covers the map width exactly.
    this.data().setParticleOffsetX(new ParticleParameter(0, Game.world().environment().getMap().getSizeInPixels().width));
    // Y spawn range starts 20 px above the top edge, so flakes can appear to enter from above.
    this.data().setParticleOffsetY(new ParticleParameter(-20, Game.world().environment().getMap().getSizeInPixels().height));
  }
}
