/*
 * A prop loader with two special cases. Map objects whose sprite sheet name contains "door" become
 * Door entities, and props whose sheet name contains "empty" are created but not rendered. All
 * other props come straight from the engine's standard loader.
 */
package de.welvaro.naughtyelves.environment;

import de.welvaro.litiengine.entities.Prop;
import de.welvaro.litiengine.environment.PropMapObjectLoader;
import de.welvaro.litiengine.environment.tilemap.IMapObject;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.naughtyelves.entities.Door;

public class CustomPropMapObjectLoader extends PropMapObjectLoader {
  @Override
  protected Prop createNewProp(IMapObject mapObject, String spriteSheetName) {
    if (spriteSheetName != null && spriteSheetName.contains("door")) {

      // The door's duration is read from the "duration" property. A missing or empty value means
      // 0, and a non-numeric value makes parseInt throw NumberFormatException.
      String durationString = mapObject.getStringValue(CustomMapObjectProperties.DURATION);
      int duration = 0;
      if (durationString != null && !durationString.isEmpty()) {
        duration = Integer.parseInt(durationString);
      }

      return new Door(mapObject.getLocation(), spriteSheetName, duration);
    }

    Prop prop = super.createNewProp(mapObject, spriteSheetName);

    // The prop is still returned and added to the map; only its rendering is switched off.
    if (spriteSheetName != null && spriteSheetName.contains("empty")) {
      prop.setRenderType(RenderType.NONE);
    }

    return prop;
  }
}
