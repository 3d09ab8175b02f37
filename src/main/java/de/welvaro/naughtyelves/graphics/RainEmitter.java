/*
 * Full-map rain overlay built from the "rain" definition and sized to the map in pixels, so a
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
public class RainEmitter extends Emitter {

  public RainEmitter() {
    super(EmitterLoader.get("rain"));
    this.setSize(Game.world().environment().getMap().getSizeInPixels().getWidth(),
        Game.world().environment().getMap().getSizeInPixels().getHeight());
    // X spawn range starts 100 px left of the map, e.g. -100 to 640 on a 640 px wide map.
    this.data().setParticleOffsetX(new ParticleParameter(-100, Game.world().environment().getMap().getSizeInPixels().width));
    // Y spawn range starts 10 px above the top edge.
    this.data().setParticleOffsetY(new ParticleParameter(-10, Game.world().environment().getMap().getSizeInPixels().height));
  }
}
