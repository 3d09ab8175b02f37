/*
 * Provides tile helpers for the current map. It classifies tiles as snow or chimney by grid id,
 * using a separate id list for each campaign. It finds the tile one tile width away in a
 * direction, and it moves entities to align with, or center in, the tile under their collision box
 * center.
 */
package de.welvaro.naughtyelves;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.ICollisionEntity;
import de.welvaro.litiengine.environment.tilemap.ITile;
import de.welvaro.litiengine.environment.tilemap.MapUtilities;
import de.welvaro.litiengine.util.geom.GeometricUtilities;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

public final class TileUtilities {
  public static final List<Integer> BASE_SNOW = Arrays.asList(1, 6, 97, 98, 99);
  public static final List<Integer> GOTD_SNOW = Arrays.asList(49, 50, 51, 52);
  public static final List<Integer> BASE_CHIMNEY = Arrays.asList(101, 133, 165, 225, 226, 227, 228, 229, 230, 231, 232, 233, 261, 293, 325, 357);
  public static final List<Integer> GOTD_CHIMNEY = Arrays.asList(22, 23, 24, 47, 48);

  private TileUtilities() {
    // utility class
  }

  /**
   * Returns false for a null tile, for no current campaign, or for a campaign name other than
   * CLASSIC or GOTD.
   */
  public static boolean isSnowTile(ITile tile) {
    if (tile == null || GameManager.getCurrentCampaign() == null) {
      return false;
    }

    switch (GameManager.getCurrentCampaign().getName()) {
      case CLASSIC:
        return BASE_SNOW.contains(tile.getGridId());
      case GOTD:
        return GOTD_SNOW.contains(tile.getGridId());
      default:
        return false;
    }
  }

  public static boolean isChimneyTile(ITile tile) {
    if (tile == null) {
      return false;
    }

    switch (GameManager.getCurrentCampaign().getName()) {
      case CLASSIC:
        return BASE_CHIMNEY.contains(tile.getGridId());
      case GOTD:
        return GOTD_CHIMNEY.contains(tile.getGridId());
      default:
        return false;
    }
  }

  /**
   * Checks the top-most tile at that grid point.
   */
  public static boolean isChimneyTile(Point tile) {
    return isChimneyTile(MapUtilities.getTopMostTile(tile));
  }

  /**
   * Projects from the center of the current tile's bounds by one tile width along the direction's
   * angle and returns the tile containing that point. For example, with 16-pixel tiles, tile (2,3)
   * has center (40,56), and a step along +x reaches (56,56), which lies in tile (3,3). It returns
   * null without an environment.
   */
  public static Point getNeighborTile(Point currentTile, Direction dir) {
    if (currentTile == null || Game.world().environment() == null) {
      return null;
    }

    Rectangle2D playerTile = Game.world().environment().getMap().getOrientation().getBounds(currentTile, Game.world().environment().getMap());
    Point2D target = GeometricUtilities.project(new Point2D.Double(playerTile.getCenterX(), playerTile.getCenterY()), dir.toAngle(), Game.world().environment().getMap().getTileSize().getWidth());
    return MapUtilities.getTile(target);
  }

  /**
   * Aligns x to the tile's left edge and sets y to the tile's top minus the part of the entity
   * above its collision box. For example, with 16-pixel tiles, tile row 3, height 24 and box
   * height 16, y = 48 - 8 = 40.
   */
  public static void lockEntityToCurrentTile(ICollisionEntity entity) {
    Point currentTile = MapUtilities.getTile(entity.getCollisionBoxCenter());
    int x = currentTile.x * Game.world().environment().getMap().getTileSize().width;
    double y = (currentTile.y * Game.world().environment().getMap().getTileSize().height) - (entity.getHeight() - entity.getCollisionBoxHeight());

    entity.setLocation(x, y);
  }

  /**
   * For example, with 16-pixel tiles, tile column 2 and an entity 12 wide, x = 32 + (8 - 6) = 34.
   */
  public static void centerEntityInCurrentTile(ICollisionEntity entity) {
    int tileWidth = Game.world().environment().getMap().getTileSize().width;
    int tileHeight = Game.world().environment().getMap().getTileSize().height;

    Point currentTile = MapUtilities.getTile(entity.getCollisionBoxCenter());

    double x = (currentTile.x * tileWidth) + (tileWidth / 2.0 - entity.getWidth() / 2.0);
    double y = (currentTile.y * tileHeight) + (tileHeight / 2.0 - entity.getHeight() / 2.0);

    entity.setLocation(x, y);
  }
}
