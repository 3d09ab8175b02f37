// Stand-in for the engine's light source loader, written only from the game's calls.
package de.welvaro.litiengine.environment;

import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.entities.LightSource;
import de.welvaro.litiengine.environment.tilemap.IMapObject;

import java.util.Collection;

/**
 * Makes the map's light sources.
 */
class LightSourceMapObjectLoader extends MapObjectLoader {
  LightSourceMapObjectLoader() {
    super("LIGHTSOURCE");
  }

  @Override
  public Collection<IEntity> load(Environment environment, IMapObject mapObject) {
    return loaded(new LightSource(), mapObject, true);
  }
}
