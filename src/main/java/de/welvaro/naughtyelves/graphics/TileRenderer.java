/*
 * Static helper that draws Santa's throw-range indicator on every loaded environment. init hooks
 * the world's load event and attaches one OVERLAY render callback per environment, tracking them
 * so a repeated load adds no second callback. Each frame the callback walks up to 5 tiles from the
 * aim tile in Santa's facing direction. Tiles within the current range get solid dots and the rest
 * translucent dots, and each pass stops at the first blocked or out-of-bounds tile.
 */
package de.welvaro.naughtyelves.graphics;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.graphics.ImageRenderer;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.physics.Collision;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.naughtyelves.entities.Santa;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TileRenderer {
  /**
   * Environments that already carry the overlay callback; membership uses Environment equality.
   */
  private static final List<Environment> registered = new CopyOnWriteArrayList<>();

  private TileRenderer() {
  }

  public static void init() {
    // Runs each time an environment finishes loading.
    Game.world().onLoaded(e -> {
      if (registered.contains(e)) {
        return;
      }

      registerForRendering(e);
      registered.add(e);
    });
  }

  private static void registerForRendering(final Environment e) {
    e.onRendered(RenderType.OVERLAY, (g, t)  -> {
      // Pixel bounds of Santa's aim tile, read from the world's current environment rather than
      // from e.
      Rectangle2D rect = Game.world().environment().getMap().getOrientation().getBounds(Santa.instance().getTileController().getAimTile(), Game.world().environment().getMap());
      // Without bounds for the aim tile, nothing is drawn this frame.
      if (rect == null) {
        return;
      }

      // Nothing is drawn at range 0 or when the aim tile itself is blocked. For example, range 2
      // draws solid dots on steps 0 and 1 and translucent dots on steps 2 to 4.
      if (Santa.instance().getTileController().getCurrentRange() != 0 && !Game.physics().collides(rect, Collision.STATIC)) {
        renderRange(g, false);
        renderRange(g, true);
      }
    });
  }

  private static void renderRange(Graphics2D g, boolean current) {
    // The translucent pass always covers 5 tiles; the solid pass covers the current range.
    int range = current ? Santa.instance().getTileController().getCurrentRange() : 5;
    int start = current ? 0 : Santa.instance().getTileController().getCurrentRange();
    // Step 0 is the aim tile itself.
    for (int i = 0; i <= range - 1; i++) {
      Point rangeTile = null;
      // Only the four cardinal facings produce a tile.
      switch (Santa.instance().getFacingDirection()) {
      case DOWN:
        rangeTile = new Point(Santa.instance().getTileController().getAimTile().x, Santa.instance().getTileController().getAimTile().y + i);
        break;
      case LEFT:
        rangeTile = new Point(Santa.instance().getTileController().getAimTile().x - i, Santa.instance().getTileController().getAimTile().y);
        break;
      case RIGHT:
        rangeTile = new Point(Santa.instance().getTileController().getAimTile().x + i, Santa.instance().getTileController().getAimTile().y);
        break;
      case UP:
        rangeTile = new Point(Santa.instance().getTileController().getAimTile().x, Santa.instance().getTileController().getAimTile().y - i);
        break;
      default:
        break;
      }
      Rectangle2D rangeRect = Game.world().environment().getMap().getOrientation().getBounds(rangeTile, Game.world().environment().getMap());

      // Both passes walk from the aim tile, so a blocker within the current range also ends the
      // translucent pass and no dots appear behind obstacles.
      if (tileCollides(rangeRect)) {
        break;
      }

      // The tiles before start are only checked for blocking; the other pass draws them.
      if (i < start) {
        continue;
      }

      if (current) {
        renderDot(g, rangeRect);
      } else {
        renderDotTrans(g, rangeRect);
      }
    }
  }

  private static boolean tileCollides(Rectangle2D tile) {
    // A tile counts as blocked if it hits static collision or is not fully inside the physics
    // bounds.
    return Game.physics().collides(tile, Collision.STATIC) || !Game.physics().getBounds().contains(tile);
  }

  public static void renderDot(Graphics2D g, Rectangle2D rect) {
    renderOnTile(g, rect, "dot-throw", 0f);
  }

  public static void renderDotTrans(Graphics2D g, Rectangle2D rect) {
    renderOnTile(g, rect, "dot-throw-trans", 0f);
  }

  private static void renderOnTile(Graphics2D g, Rectangle2D rect, String sprite, float angle) {
    // Only the first sprite of the sheet is used.
    BufferedImage spriteImage = Resources.spritesheets().get(sprite).getSprite(0);
    // The sprite is centered on the tile, then converted from map to screen coordinates through
    // the camera viewport.
    Point2D renderLocation = Game.world().camera().getViewportLocation(rect.getCenterX() - spriteImage.getWidth() / 2d, rect.getCenterY() - spriteImage.getHeight() / 2d);
    ImageRenderer.renderRotated(g, spriteImage, renderLocation.getX(), renderLocation.getY(), angle);
  }
}
