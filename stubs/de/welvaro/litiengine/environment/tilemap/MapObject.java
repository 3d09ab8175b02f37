// Stand-in for the engine's map object, written only from the game's calls.
package de.welvaro.litiengine.environment.tilemap;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A map object read from a TMX object group.
 */
class MapObject implements IMapObject {
  private final MapObjectProperties properties = new MapObjectProperties();
  private final int id;
  private final String name;
  private final String type;
  private final Rectangle2D bounds;

  MapObject(int id, String name, String type, Rectangle2D bounds) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.bounds = bounds;
  }

  @Override
  public int getId() {
    return this.id;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public String getType() {
    return this.type;
  }

  @Override
  public Point2D getLocation() {
    return new Point2D.Double(this.bounds.getX(), this.bounds.getY());
  }

  @Override
  public Rectangle2D getBoundingBox() {
    return this.bounds;
  }

  @Override
  public String getStringValue(String name) {
    return this.properties.getStringValue(name);
  }

  @Override
  public MapObjectProperties getProperties() {
    return this.properties;
  }
}
