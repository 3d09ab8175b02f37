// Stand-in for the engine's collision box loader, written only from the game's calls.
package de.welvaro.litiengine.environment;

import de.welvaro.litiengine.entities.CollisionBox;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.environment.tilemap.IMapObject;

import java.util.Collection;

/**
 * Makes the map's static collision boxes.
 */
class CollisionBoxMapObjectLoader extends MapObjectLoader {
  CollisionBoxMapObjectLoader() {
    super("COLLISIONBOX");
  }

  @Override
  public Collection<IEntity> load(Environment environment, IMapObject mapObject) {
    return loaded(new CollisionBox(), mapObject, true);
  }
}
