// Stand-in for the engine's trigger loader, written only from the game's calls.
package de.welvaro.litiengine.environment;

import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.entities.Trigger;
import de.welvaro.litiengine.environment.tilemap.IMapObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Makes the map's triggers from their activation, message and targets (comma-separated ids).
 */
public class TriggerMapObjectLoader extends MapObjectLoader {
  public TriggerMapObjectLoader() {
    super("TRIGGER");
  }

  @Override
  public Collection<IEntity> load(Environment environment, IMapObject mapObject) {
    Trigger.TriggerActivation activation = mapObject.getProperties().getEnumValue("activation", Trigger.TriggerActivation.class, Trigger.TriggerActivation.COLLISION);
    String targets = mapObject.getStringValue("targets");
    List<Integer> ids = targets == null || targets.isBlank() ? List.of()
        : Arrays.stream(targets.split(",")).map(String::trim).map(Integer::valueOf).collect(Collectors.toList());
    return loaded(new Trigger(activation, mapObject.getStringValue("message"), ids), mapObject, true);
  }
}
