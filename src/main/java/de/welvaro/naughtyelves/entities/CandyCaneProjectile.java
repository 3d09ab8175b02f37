/*
 * Thrown candy cane that flies from a start point toward a target tile, stops when it nears that
 * tile, hits a prop or meets static collision, and is then picked up when Santa comes near.
 * update() drives the whole life cycle each tick: stop checks, hit detection through getHitEntity,
 * movement, and pickup. Each hit is passed to the registered hit consumers; the one added by the
 * constructor makes a hit elf eat candy, which stuns it through ElfController. die() takes the
 * cane out of the game loop and removes it from the world after a short delay.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.AnimationInfo;
import de.welvaro.litiengine.entities.CollisionInfo;
import de.welvaro.litiengine.entities.CombatInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.ICombatEntity;
import de.welvaro.litiengine.entities.MovementInfo;
import de.welvaro.litiengine.entities.Prop;
import de.welvaro.litiengine.graphics.OverlayPixelsImageEffect;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.animation.EntityAnimationController;
import de.welvaro.litiengine.graphics.animation.IEntityAnimationController;
import de.welvaro.litiengine.physics.Collision;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.litiengine.util.geom.GeometricUtilities;
import de.welvaro.naughtyelves.TileUtilities;
import de.welvaro.naughtyelves.graphics.EatCandyEmitter;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

@CollisionInfo(collisionBoxHeight = 11f, collisionBoxWidth = 11f, collision = true)
@EntityInfo(width = 11f, height = 11f, renderType = RenderType.OVERLAY)
@CombatInfo(hitpoints = 1)
@MovementInfo(velocity = 100f)

@AnimationInfo(spritePrefix = {"candy-cane"})
public class CandyCaneProjectile extends Projectile {
    public static final int MAX_TILEDIST = 6;
    public static final Sound PICKUP = Resources.sounds().get("candy-pickup.ogg");
    private static final Sound EATING = Resources.sounds().get("elf-eating.ogg");
    // Copy-on-write list, so a consumer may register another consumer while update() is iterating.
    private final List<Consumer<ICombatEntity>> hitConsumers;
    private final Point targetTile;
    private boolean stopped;

    // The cane is centered in its start tile before flying, so its path runs along tile centers.
    public CandyCaneProjectile(Point2D start, double angle, Point targetTile) {
        super(angle, start);
        this.hitConsumers = new CopyOnWriteArrayList<>();
        TileUtilities.centerEntityInCurrentTile(this);
        this.targetTile = targetTile;
        // Default hit reaction: only plain elves eat the candy; gingerbread men and non-elves are
        // ignored.
        this.onProjectileHit(e -> {
            if (!(e instanceof Elf) || (e instanceof GingerbreadMan)) {
                return;
            }

            Game.world().environment().add(new EatCandyEmitter(e));

            ((Elf) e).setConsumingCandy(true);

            Game.audio().playSound(EATING, e);
        });
    }

    public void onProjectileHit(Consumer<ICombatEntity> cons) {
        this.hitConsumers.add(cons);
    }

    @Override
    protected IEntityAnimationController<?> createAnimationController() {
        return new EntityAnimationController<>(this, Resources.spritesheets().get("candy-cane"));
    }

    // A stopped cane is snapped to its tile center, so pickup distance is measured from a
    // predictable point.
    private void stop() {
        this.stopped = true;
        TileUtilities.centerEntityInCurrentTile(this);
    }

    @Override
    public void die() {
        super.die();

        Game.audio().playSound(Game.random().choose(splatterSounds));

        // Detaching first stops update() from running again during the 200 ms before the cane is
        // removed.
        Game.loop().detach(this);
        Game.loop().perform(200, () -> {
            // The white overlay flash on Santa runs both when an elf is hit and when Santa picks
            // the cane up, because both paths call die().
            Santa.instance().animations().add(new OverlayPixelsImageEffect(150, new Color(255, 255, 255, 200)));
            Game.world().environment().remove(this);
        });
    }

    @Override
    public void update() {
        Rectangle2D tile = Game.world().environment().getMap().getOrientation().getBounds(this.targetTile,
                Game.world().environment().getMap());
        // Stops when the target tile has no bounds, when the cane is within 4 px of the tile
        // center, or when its bounding box leaves the physics bounds; the return skips movement
        // for this tick.
        if (!this.stopped && (tile == null || this.getCenter().distance(tile.getCenterX(), tile.getCenterY()) < 4
                || !Game.physics().getBounds().contains(this.getBoundingBox())))
        {
            this.stop();
            return;
        }

        ICombatEntity hitEntity = this.getHitEntity(this.getCollisionBox());

        if (hitEntity != null) {
            // An elf ends the cane's flight immediately, while a prop only stops it; in both cases
            // the consumers still run below.
            if (hitEntity instanceof Elf) {
                this.die();
            }
            // the projectile also stops, when it hits a prop
            else if (hitEntity instanceof Prop) {
                this.stop();
            }

            // Consumers also receive hits on entities that are neither elves nor props.
            for (Consumer<ICombatEntity> cons : this.hitConsumers) {
                cons.accept(hitEntity);
            }
        }

        if (!this.stopped) {
            // Moves by the per-tick velocity along the throw angle.
            this.setLocation(GeometricUtilities.project(this.getLocation(), this.getAngle(), this.getTickVelocity()));
            // When Santa faces down, static boxes returned by getIntersectingCollisionBoxes are
            // skipped, and only other static boxes the cane overlaps stop it.
            if (Santa.instance().getFacingDirection() == Direction.DOWN) {
                for (Rectangle2D rect : Game.physics().getCollisionBoxes(Collision.STATIC)) {
                    if (this.getIntersectingCollisionBoxes().contains(rect)) {
                        continue;
                    }

                    if (rect.intersects(this.getCollisionBox())) {
                        this.stop();
                        break;
                    }
                }

                return;
            }

            // In every other facing, any overlap with static collision stops the cane.
            if (Game.physics().collides(this.getCollisionBox(), Collision.STATIC)) {
                this.stop();
            }
        } else {
            // a stopped candy cane is picked up when Santa comes close enough
            if (Santa.instance().getCollisionBoxCenter().distance(this.getCollisionBoxCenter()) < Game.world().environment().getMap().getTileSize().getWidth()
                    + (Santa.instance().getCollisionBoxHeight() / 2.0))
            {
                this.die();
                ScoreManager.pickupCandyCane();
                Game.audio().playSound(PICKUP, Santa.instance());
            }
        }
    }

    // Returns the first combat entity in the rectangle that passes both filters, or null if none
    // passes.
    private ICombatEntity getHitEntity(Rectangle2D rect) {
        for (ICombatEntity combatEntity : Game.world().environment().findCombatEntities(rect)) {

            // exclude projectiles, entities without collision and props that are empty, overlap Santa or lie in static collision
            if (!combatEntity.hasCollision() || combatEntity instanceof Projectile
                    || (combatEntity instanceof Prop p && ((p.getSpritesheetName().equals("empty") || p.getBoundingBox().intersects(Santa.instance().getBoundingBox()))
                            || Game.physics().collides(p.getBoundingBox(), Collision.STATIC))))

            {
                continue;
            }

            // Also excludes the cane itself, Santa and dead entities, so a knocked-out elf is not
            // hit twice.
            if (combatEntity.equals(this) || combatEntity instanceof Projectile || combatEntity.equals(Santa.instance()) || combatEntity.isDead()) {
                continue;
            }

            return combatEntity;
        }

        return null;
    }

    private static final Sound[] splatterSounds = {};
}
