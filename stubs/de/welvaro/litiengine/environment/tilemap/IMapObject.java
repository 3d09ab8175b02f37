// Stand-in for the engine's map object interface, written only from the game's calls.
package de.welvaro.litiengine.environment.tilemap;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An object of a map's object layer: id, name, type, area and properties.
 */
public interface IMapObject {
  int getId();

  String getName();

  String getType();

  Point2D getLocation();

  Rectangle2D getBoundingBox();

  String getStringValue(String name);

  MapObjectProperties getProperties();
}
