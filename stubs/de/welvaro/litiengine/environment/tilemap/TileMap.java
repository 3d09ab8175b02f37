// Stand-in for the engine's tile map, written only from the game's calls.
package de.welvaro.litiengine.environment.tilemap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A map read from a plain subset of Tiled's TMX: size, tile size, CSV layers of grid ids and
 * object groups. Without a file it is a blank map of 40 x 23 tiles of 16 px with no objects.
 */
public class TileMap {
  private final List<int[]> layers = new ArrayList<>();
  private final List<IMapObject> mapObjects = new ArrayList<>();
  private int width = 40;
  private int height = 23;
  private int tileWidth = 16;
  private int tileHeight = 16;

  /**
   * Reads maps/NAME.tmx from the working directory, else from the classpath.
   */
  public static TileMap load(String name) {
    TileMap map = new TileMap();
    String path = "maps/" + name + ".tmx";
    try (InputStream in = new File(path).exists() ? new java.io.FileInputStream(path) : TileMap.class.getClassLoader().getResourceAsStream(path)) {
      if (in == null) {
        return map;
      }
      map.read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
    } catch (Exception e) {
      System.err.println("Map " + path + " could not be read: " + e);
    }
    return map;
  }

  private void read(Document doc) {
    Element root = doc.getDocumentElement();
    this.width = Integer.parseInt(root.getAttribute("width"));
    this.height = Integer.parseInt(root.getAttribute("height"));
    this.tileWidth = Integer.parseInt(root.getAttribute("tilewidth"));
    this.tileHeight = Integer.parseInt(root.getAttribute("tileheight"));
    NodeList data = root.getElementsByTagName("data");
    for (int i = 0; i < data.getLength(); i++) {
      String[] ids = data.item(i).getTextContent().trim().split("\\s*,\\s*");
      int[] layer = new int[this.width * this.height];
      for (int j = 0; j < ids.length && j < layer.length; j++) {
        layer[j] = ids[j].isEmpty() ? 0 : Integer.parseInt(ids[j]);
      }
      this.layers.add(layer);
    }
    NodeList objects = root.getElementsByTagName("object");
    for (int i = 0; i < objects.getLength(); i++) {
      Element o = (Element) objects.item(i);
      MapObject object = new MapObject(Integer.parseInt(o.getAttribute("id")), o.getAttribute("name"), o.getAttribute("type"),
          new Rectangle2D.Double(number(o, "x"), number(o, "y"), number(o, "width"), number(o, "height")));
      NodeList properties = o.getElementsByTagName("property");
      for (int j = 0; j < properties.getLength(); j++) {
        Element p = (Element) properties.item(j);
        object.getProperties().set(p.getAttribute("name"), p.getAttribute("value"));
      }
      this.mapObjects.add(object);
    }
  }

  private static double number(Element element, String attribute) {
    String value = element.getAttribute(attribute);
    return value.isEmpty() ? 0 : Double.parseDouble(value);
  }

  public List<IMapObject> getMapObjects() {
    return this.mapObjects;
  }

  public MapOrientation getOrientation() {
    return new MapOrientation();
  }

  public Dimension getTileSize() {
    return new Dimension(this.tileWidth, this.tileHeight);
  }

  public Dimension getSizeInPixels() {
    return new Dimension(this.width * this.tileWidth, this.height * this.tileHeight);
  }

  Point getTile(Point2D location) {
    return new Point((int) Math.floor(location.getX() / this.tileWidth), (int) Math.floor(location.getY() / this.tileHeight));
  }

  boolean contains(Point tile) {
    return tile != null && tile.x >= 0 && tile.y >= 0 && tile.x < this.width && tile.y < this.height;
  }

  /**
   * The tile of the topmost layer with a grid id other than 0 there, else null.
   */
  ITile getTopMostTile(Point tile) {
    if (!this.contains(tile)) {
      return null;
    }
    for (int i = this.layers.size() - 1; i >= 0; i--) {
      int gridId = this.layers.get(i)[tile.y * this.width + tile.x];
      if (gridId != 0) {
        return () -> gridId;
      }
    }
    return null;
  }

  /**
   * Orthogonal orientation: a tile's rectangle on the map.
   */
  public static class MapOrientation {
    /**
     * Null for a null tile or one outside the map.
     */
    public Rectangle2D getBounds(Point tile, TileMap map) {
      if (!map.contains(tile)) {
        return null;
      }
      return new Rectangle2D.Double(tile.x * map.tileWidth, tile.y * map.tileHeight, map.tileWidth, map.tileHeight);
    }
  }
}
