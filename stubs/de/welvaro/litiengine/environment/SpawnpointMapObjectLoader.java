// Stand-in for the engine's spawnpoint loader, written only from the game's calls.
package de.welvaro.litiengine.environment;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.entities.Spawnpoint;
import de.welvaro.litiengine.environment.tilemap.IMapObject;

import java.util.Collection;

/**
 * Makes the map's spawnpoints with their direction.
 */
public class SpawnpointMapObjectLoader extends MapObjectLoader {
  public SpawnpointMapObjectLoader() {
    super("SPAWNPOINT");
  }

  @Override
  public Collection<IEntity> load(Environment environment, IMapObject mapObject) {
    Direction direction = mapObject.getProperties().getEnumValue("direction", Direction.class, Direction.DOWN);
    return loaded(new Spawnpoint(direction), mapObject, false);
  }
}
