/*
 * Counts how often each tile is passed to add, and after init registers a ground-layer render
 * hook, draws each counted tile's bounds in a hue from blue (rare) to red (most frequent). The
 * counts live in one static map shared by add, reset and the hook; reset empties the map but
 * leaves the hook registered.
 */
package de.welvaro.naughtyelves.statistics;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.ShapeRenderer;

import java.awt.Color;
import java.awt.Point;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TileStatistics {
  private TileStatistics() {
  }

  /**
   * Key is a tile coordinate and value is the number of add calls for it, so a stored count is at
   * least 1.
   */
  private static final Map<Point, Integer> heatMap = new ConcurrentHashMap<>();

  public static void reset() {
    heatMap.clear();
  }

  public static void init() {
    Game.world().environment().onRendered(RenderType.GROUND, (g, t) -> {
      int max = getMaxTileValue();
      for (Map.Entry<Point, Integer> entry : heatMap.entrySet()) {
        // The hue falls from 0.666 (blue) toward 0 (red) as the count nears max. With max 8, a
        // count of 2 gives (1 - 0.25) * 0.666 ≈ 0.5. The loop body only runs when the map has
        // entries, so max is then at least 1.
        float hue = (1.0f - ((float) entry.getValue() / max)) * 0.666f;
        g.setColor(Color.getHSBColor(hue, 0.85f, 0.8f));
        ShapeRenderer
            .render(g, Game.world().environment().getMap().getOrientation().getBounds(entry.getKey(), Game.world().environment().getMap()));
      }
    });
  }

  public static void add(Point tile) {
    if (tile == null) {
      return;
    }

    if (heatMap.containsKey(tile)) {
      heatMap.put(tile, heatMap.get(tile) + 1);
    } else {
      heatMap.put(tile, 1);
    }
  }

  /**
   * Gives 0 for an empty map.
   */
  public static int getMaxTileValue() {
    int max = 0;
    for (int val : heatMap.values()) {
      if (val > max) {
        max = val;
      }
    }
    return max;
  }
}
