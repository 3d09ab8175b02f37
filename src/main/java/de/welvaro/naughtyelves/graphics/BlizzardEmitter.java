/*
 * Full-map weather emitter built from the "blizzard" particle definition and sized to the current
 * map in pixels, so an environment with a loaded map must exist when it is constructed.
 */
package de.welvaro.naughtyelves.graphics;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.emitters.Emitter;
import de.welvaro.litiengine.graphics.emitters.xml.EmitterLoader;
import de.welvaro.litiengine.graphics.emitters.xml.ParticleParameter;

public class BlizzardEmitter extends Emitter {

  public BlizzardEmitter() {
    super(EmitterLoader.get("blizzard"));
    this.setSize(Game.world().environment().getMap().getSizeInPixels().getWidth(),
        Game.world().environment().getMap().getSizeInPixels().getHeight());
    this.data().setParticleOffsetY(new ParticleParameter(-10, Game.world().environment().getMap().getSizeInPixels().height));
    // Horizontal spawn range runs from 0 to 100 px past the right edge, e.g. 0 to 740 on a 640 px
    // wide map.
    this.data().setParticleOffsetX(new ParticleParameter(0, Game.world().environment().getMap().getSizeInPixels().width + 100));
  }
}
