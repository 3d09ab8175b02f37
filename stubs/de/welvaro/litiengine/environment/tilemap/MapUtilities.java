// Stand-in for the engine's map utilities, written only from the game's calls.
package de.welvaro.litiengine.environment.tilemap;

import de.welvaro.litiengine.Game;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Tiles of the current environment's map.
 */
public final class MapUtilities {
  private MapUtilities() {
  }

  /**
   * The tile under a map point.
   */
  public static Point getTile(Point2D mapLocation) {
    return Game.world().environment().getMap().getTile(mapLocation);
  }

  public static ITile getTopMostTile(Point tile) {
    return Game.world().environment().getMap().getTopMostTile(tile);
  }

  public static ITile getTopMostTile(Point2D mapLocation) {
    return getTopMostTile(getTile(mapLocation));
  }
}
