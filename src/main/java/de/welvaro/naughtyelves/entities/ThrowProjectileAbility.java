/*
 * Shared cast flow for thrown projectiles. cast checks canCast, then looks up the bounds of
 * Santa's aim tile and derives a start point from the executor's position and Santa's facing
 * direction. It then asks the subclass's spawnProjectile for a projectile and adds it to the
 * environment before running the engine's Ability.cast. canCast adds Santa's player state and a
 * menu-input delay to the base checks, and subclasses may stack their own conditions on top.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.abilities.Ability;
import de.welvaro.litiengine.abilities.AbilityExecution;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.naughtyelves.ui.ElvesMenu;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class ThrowProjectileAbility extends Ability {
  protected ThrowProjectileAbility(Creature executingMob) {
    super(executingMob);
  }

  @Override
  public AbilityExecution cast() {
    // When casting is not allowed nothing is spawned, and the result of the base cast is returned
    // unchanged.
    if (!this.canCast()) {
      return super.cast();
    }

    // These are the aim tile's bounds in world coordinates. With no tile, no projectile is thrown
    // and null is returned instead of an execution.
    Rectangle2D tile = Game.world().environment().getMap().getOrientation().getBounds(Santa.instance().getTileController().getAimTile(), Game.world().environment().getMap());

    if(tile == null)
    {
      return null;
    }

    // The start height defaults to the tile center. Facing down or up, it is instead a fixed
    // offset below the executor's location: 14 or 25 pixels.
    double y = tile.getCenterY();
    if (Santa.instance().getFacingDirection() == Direction.DOWN) {
      y = this.getExecutor().getLocation().getY() + 14;
    }
    if (Santa.instance().getFacingDirection() == Direction.UP) {
      y = this.getExecutor().getLocation().getY() + 25;
    }

    Point2D pivot = new Point2D.Double(this.getExecutor().getCenter().getX() - 4, y);
    Point2D target = new Point2D.Double(tile.getCenterX(), tile.getCenterY());

    double angle = Santa.instance().getFacingDirection().toAngle();

    // Horizontally the throw starts 4 pixels left of the executor's center. For up and down throws
    // it starts 4 pixels left of the tile center, so the projectile travels along the tile's
    // column. The final start point is also raised by 3 pixels.
    double startX = pivot.getX();
    if (Santa.instance().getFacingDirection() == Direction.UP || Santa.instance().getFacingDirection() == Direction.DOWN) {
      startX = target.getX() - 4;
    }

    // The projectile is placed in the world here, before the base cast runs and its execution is
    // returned.
    Game.world().environment().add(spawnProjectile(new Point2D.Double(startX, pivot.getY() - 3), angle));

    return super.cast();
  }

  protected abstract Projectile spawnProjectile(Point2D start, double angle);

  @Override
  public boolean canCast() {
    // Santa must be controllable, and more than MENU_DELAY ms must have passed since the last menu
    // input.
    return Santa.instance().getPlayerState() == Santa.PlayerState.CONTROLLABLE && Game.time().since(ElvesMenu.lastMenuInput) > ElvesMenu.MENU_DELAY && super.canCast();
  }
}
