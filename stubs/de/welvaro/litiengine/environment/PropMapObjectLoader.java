// Stand-in for the engine's prop loader, written only from the game's calls.
package de.welvaro.litiengine.environment;

import de.welvaro.litiengine.entities.AnimationInfo;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.entities.Prop;
import de.welvaro.litiengine.environment.tilemap.IMapObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes the map's props from their spritesheet and collision properties. A registered prop type
 * whose sprite prefixes hold "prop-" plus the spritesheet is made instead of a plain prop.
 */
public class PropMapObjectLoader extends MapObjectLoader {
  private static final List<Class<? extends Prop>> CUSTOM_TYPES = new CopyOnWriteArrayList<>();

  public PropMapObjectLoader() {
    super("PROP");
  }

  public static void registerCustomPropType(Class<? extends Prop> type) {
    CUSTOM_TYPES.add(type);
  }

  @Override
  public Collection<IEntity> load(Environment environment, IMapObject mapObject) {
    Prop prop = this.createNewProp(mapObject, mapObject.getStringValue("spritesheet"));
    prop.setCollision(mapObject.getProperties().getBoolValue("collision"));
    return loaded(prop, mapObject, true);
  }

  protected Prop createNewProp(IMapObject mapObject, String spriteSheetName) {
    for (Class<? extends Prop> type : CUSTOM_TYPES) {
      AnimationInfo info = type.getAnnotation(AnimationInfo.class);
      if (info != null && Arrays.asList(info.spritePrefix()).contains("prop-" + spriteSheetName)) {
        try {
          return type.getConstructor(String.class).newInstance(spriteSheetName);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Prop type " + type.getName() + " could not be made", e);
        }
      }
    }
    return new Prop(spriteSheetName);
  }
}
