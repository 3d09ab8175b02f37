// Stand-in for the engine's map object loader, written only from the game's calls.
package de.welvaro.litiengine.environment;

import de.welvaro.litiengine.entities.Entity;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.environment.tilemap.IMapObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Makes the entities of one map object type.
 */
public abstract class MapObjectLoader {
  private final String type;

  protected MapObjectLoader(String type) {
    this.type = type;
  }

  public String getType() {
    return this.type;
  }

  public abstract Collection<IEntity> load(Environment environment, IMapObject mapObject);

  /**
   * Sets the id, name, location, properties and tags of the map object on the entity, and its size
   * when sized is set; answers a list holding the entity.
   */
  static List<IEntity> loaded(Entity entity, IMapObject mapObject, boolean sized) {
    entity.setMapId(mapObject.getId());
    entity.setName(mapObject.getName());
    entity.setLocation(mapObject.getLocation());
    if (sized) {
      entity.setSize(mapObject.getBoundingBox().getWidth(), mapObject.getBoundingBox().getHeight());
    }
    entity.getProperties().putAll(mapObject.getProperties());
    String tags = mapObject.getStringValue("tags");
    if (tags != null && !tags.isBlank()) {
      Arrays.stream(tags.split(",")).map(String::trim).forEach(entity.getTags()::add);
    }
    List<IEntity> entities = new ArrayList<>();
    entities.add(entity);
    return entities;
  }
}
