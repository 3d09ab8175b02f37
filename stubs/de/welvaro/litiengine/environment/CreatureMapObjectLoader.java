// Stand-in for the engine's creature loader, written only from the game's calls.
package de.welvaro.litiengine.environment;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.environment.tilemap.IMapObject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes the map's creatures. The spritesheet names the type: a registered creature type whose
 * simple name matches it, ignoring case, else a plain creature.
 */
public class CreatureMapObjectLoader extends MapObjectLoader {
  private static final List<Class<? extends Creature>> CUSTOM_TYPES = new CopyOnWriteArrayList<>();

  public CreatureMapObjectLoader() {
    super("CREATURE");
  }

  public static void registerCustomCreatureType(Class<? extends Creature> type) {
    CUSTOM_TYPES.add(type);
  }

  @Override
  public Collection<IEntity> load(Environment environment, IMapObject mapObject) {
    String spritesheet = mapObject.getStringValue("spritesheet");
    Creature creature = new Creature();
    for (Class<? extends Creature> type : CUSTOM_TYPES) {
      if (type.getSimpleName().equalsIgnoreCase(spritesheet)) {
        try {
          creature = type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Creature type " + type.getName() + " could not be made", e);
        }
      }
    }
    if (spritesheet != null) {
      creature.setSpritesheetName(spritesheet);
    }
    creature.setFacingDirection(mapObject.getProperties().getEnumValue("direction", Direction.class, Direction.DOWN));
    return loaded(creature, mapObject, false);
  }
}
