/*
 * A spawnpoint loader that first lets the engine create the spawnpoints for a map object. It then
 * places the Santa singleton on the spawnpoint named "santa-spawn", copies its facing direction,
 * and adds Santa to the returned entities so he enters the environment with them.
 */
package de.welvaro.naughtyelves.environment;

import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.entities.Spawnpoint;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.environment.SpawnpointMapObjectLoader;
import de.welvaro.litiengine.environment.tilemap.IMapObject;
import de.welvaro.naughtyelves.entities.Santa;

import java.util.Collection;
import java.util.Optional;

public class CustomSpawnpointMapObjectLoader extends SpawnpointMapObjectLoader {
  @Override
  public Collection<IEntity> load(Environment environment, IMapObject mapObject) {
    Collection<IEntity> entities = super.load(environment, mapObject);

    // Only the first spawnpoint with that name is used. The cast assumes the base loader yields
    // Spawnpoints, and an entity with a null name would make equals throw.
    Optional<Spawnpoint> spawn = entities.stream().filter(s -> s.getName().equals("santa-spawn")).map(x -> (Spawnpoint) x).findFirst();

    // Without a matching spawnpoint, Santa is neither moved nor added.
    spawn.ifPresent(s -> {
      Santa.instance().setLocation(s.getLocation());
      Santa.instance().setFacingDirection(s.getDirection());

      entities.add(Santa.instance());
    });

    return entities;
  }
}
