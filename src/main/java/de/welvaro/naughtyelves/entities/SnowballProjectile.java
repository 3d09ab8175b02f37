package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.AnimationInfo;
import de.welvaro.litiengine.entities.CollisionInfo;
import de.welvaro.litiengine.entities.CombatInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.ICollisionEntity;
import de.welvaro.litiengine.entities.ICombatEntity;
import de.welvaro.litiengine.entities.Prop;
import de.welvaro.litiengine.environment.tilemap.MapUtilities;
import de.welvaro.litiengine.graphics.OverlayPixelsImageEffect;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.animation.EntityAnimationController;
import de.welvaro.litiengine.graphics.animation.IEntityAnimationController;
import de.welvaro.litiengine.physics.Collision;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.litiengine.util.geom.GeometricUtilities;
import de.welvaro.naughtyelves.TileUtilities;
import de.welvaro.naughtyelves.graphics.SnowballHitEmitter;
import de.welvaro.naughtyelves.graphics.SnowballSplatterEmitter;
import de.welvaro.naughtyelves.progress.ScoreManager;
import de.welvaro.naughtyelves.steam.Achievement;
import de.welvaro.naughtyelves.steam.SteamManager;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Class SnowballProjectile.
 */
@CollisionInfo(collisionBoxHeight = 6, collisionBoxWidth = 6, collision = true)
@EntityInfo(width = 8, height = 8, renderType = RenderType.OVERLAY)
@CombatInfo(hitpoints = 1)
@AnimationInfo(spritePrefix = "snowball")
public class SnowballProjectile extends Projectile {

  /** The Constant MAX_TILEDIST. */
  public static final int MAX_TILEDIST = 6;

  /** The Constant DAMAGE. */
  public static final int DAMAGE = 10;

  /** The Constant HIT_FLASH_DURATION. */
  public static final int HIT_FLASH_DURATION = 180;

  /** The Constant SPLIT_PROP_NAME. */
  private static final String SPLIT_PROP_NAME = "split";

  /** The Constant SPLIT_1. */
  public static final Sound SPLIT_1 = Resources.sounds().get("split-1.ogg");

  /** The hit elves. */
  private int hitElves;

  /** The activated buttons. */
  private int activatedButtons;

  /** The blown out candles. */
  private int blownOutCandles;

  /** The spawned by split prop. */
  private boolean spawnedBySplitProp;

  /** The splatter sounds. */
  private static final Sound[] splatterSounds = { Resources.sounds().get("snowball-hit-1.ogg"), Resources.sounds().get("snowball-hit-2.ogg"), Resources.sounds().get("snowball-hit-3.ogg") };

  /** The entities hit in this update. */
  private final List<ICombatEntity> entitiesHitInThisUpdate;

  /** The target tile. */
  private final Point targetTile;

  /** The executer. */
  private final ICollisionEntity executer;

  /**
   * Instantiates a new snowball projectile that has been launched by a
   * {@link Prop} with its name set to "split".
   *
   * @param executer
   *          the executer
   * @param start
   *          the start
   * @param angle
   *          the angle
   * @param targetTile
   *          the target tile
   */
  private SnowballProjectile(ICollisionEntity executer, Point2D start, double angle, Point targetTile, boolean spawnedBySplitProp) {
    // Used for the two snowballs a split prop spawns; the flag is always set true, which exempts
    // them from miss counting.
    this(executer, start, angle, targetTile);
    this.spawnedBySplitProp = true;
  }

  /**
   * Instantiates a new snowball projectile.
   *
   * @param executer
   *          the executer
   * @param start
   *          the start
   * @param angle
   *          the angle
   * @param targetTile
   *          the target tile
   */
  public SnowballProjectile(ICollisionEntity executer, Point2D start, double angle, Point targetTile) {
    super(angle, start);
    this.executer = executer;

    // Holds entities already hit so a neighbour-tile hit in the same pass does not strike them
    // twice.
    this.entitiesHitInThisUpdate = new CopyOnWriteArrayList<>();

    this.targetTile = targetTile;
  }

  /*
   * (non-Javadoc)
   *
   * @see de.welvaro.litiengine.entities.Creature#die()
   */
  @Override
  public void die() {
    super.die();
    Game.audio().playSound(Game.random().choose(splatterSounds));

    Game.world().environment().add(new SnowballHitEmitter(this));

    // Detaching stops further updates while the entity stays in the environment, so the delayed
    // effects below can still read its position.
    Game.loop().detach(this);
    Game.world().camera().shake(2, 0, 150);

    // After 100 ms the neighbour-tile hit and the splatter use the final position.
    Game.loop().perform(100, () -> {
      this.spawnBombermanBoooomEffect();
      Game.world().environment().add(new SnowballSplatterEmitter(this));
    });

    // Runs at 200 ms, after the 100 ms neighbour-tile hit, so those hits also count toward the
    // achievement and the miss check.
    Game.loop().perform(200, () -> {
      // Three or more elves hit by one snowball grant the achievement; nothing else is counted
      // then.
      if (this.hitElves >= 3) {
        SteamManager.grantAchievement(Achievement.ACH_PERFECT_AIM);
      } else if (this.activatedButtons != 0 || this.blownOutCandles != 0 || this.hitElves != 0 || this.spawnedBySplitProp) {
        // don't count the snowball misses if the snowball somehow did something
        // useful
        // also, don't count misses for the two extra snowballs spawned due to
        // a split prop that has been hit by the original snowball projectile
      } else {
        ScoreManager.countSnowballMiss();
      }

      Game.world().environment().remove(this);
    });
  }

  /*
   * (non-Javadoc)
   *
   * @see de.welvaro.litiengine.IUpdateable#update()
   */
  @Override
  public void update() {
    this.entitiesHitInThisUpdate.clear();

    // Bounds of the target tile; null means the tile cannot be resolved, which ends the flight.
    Rectangle2D tile = Game.world().environment().getMap().getOrientation().getBounds(this.targetTile, Game.world().environment().getMap());
    if (tile == null) {
      this.die();
      return;
    }

    // Flight ends once the centre is within 4 pixels of the target tile's centre.
    if (this.getCenter().distance(tile.getCenterX(), tile.getCenterY()) < 4) {
      this.die();
      return;
    }

    // if we moved outside the map, die
    if (!Game.physics().getBounds().contains(this.getBoundingBox())) {
      this.die();
      return;
    }

    List<ICombatEntity> hitEntities = this.getHitEntities(this.getCollisionBox());

    // first, we check if a prop with the name "split" has been hit
    // then, handle the snowball split and return to bypass other handling
    // e.g. registering a "regular" hit as a projectile's hit should not be done
    Prop prop = this.splitPropWasHit(hitEntities);
    if (prop != null) {
      this.handleSplitPropHit(prop);
      return;
    }

    // Because die detaches the snowball, this list is never cleared again, so the 100 ms neighbour
    // hit skips these entities.
    if (!hitEntities.isEmpty()) {
      this.entitiesHitInThisUpdate.addAll(hitEntities);
      this.die();
      this.projectileHit(hitEntities);
      return;
    }

    this.setLocation(GeometricUtilities.project(this.getLocation(), this.getAngle(), this.getTickVelocity()));

    // when santa faces down, ignore the static collision boxes the snowball
    // already intersected at its start
    if (Santa.instance().getFacingDirection() == Direction.DOWN) {
      for (Rectangle2D rect : Game.physics().getCollisionBoxes(Collision.STATIC)) {
        if (this.getIntersectingCollisionBoxes().contains(rect)) {
          continue;
        }

        if (rect.intersects(this.getCollisionBox())) {
          this.die();
          break;
        }
      }
    } else {
      // always die when we move into a tile for other directions
      if (Game.physics().collides(this.getCollisionBox(), Collision.STATIC)) {
        this.die();
      }
    }
  }

  /**
   * Called when this Snowball has hit an Elf.
   */
  public void hitElf() {
    this.hitElves += 1;
  }

  /**
   * Called when this Snowball has hit a Button.
   */
  public void hitButton() {
    this.activatedButtons += 1;
  }

  /**
   * Called when this Snowball has hit a Candle.
   */
  public void hitCandle() {
    this.blownOutCandles += 1;
  }

  /*
   * (non-Javadoc)
   *
   * @see de.welvaro.litiengine.entities.Entity#createAnimationController()
   */
  @Override
  protected IEntityAnimationController<?> createAnimationController() {
    return new EntityAnimationController<>(this, Resources.spritesheets().get("snowball"));
  }

  /**
   * Projectile hit.
   *
   * @param hitEntities
   *          the hit entities
   */
  private void projectileHit(List<ICombatEntity> hitEntities) {
    for (ICombatEntity e : hitEntities) {
      int attackDamage = DAMAGE;

      // a grinch can only be hit from the front, unless it is consuming candy
      double ang = GeometricUtilities.calcRotationAngleInDegrees(this.getCenter(), e.getCenter());
      // Skips dead entities and props other than candles. A grinch is hit only while facing the
      // snowball, meaning it faces opposite to the direction from snowball to grinch, unless it is
      // consuming candy.
      if (e.isDead() || e instanceof Prop && !(e instanceof Candle) || e instanceof Grinch && !((Grinch) e).isConsumingCandy() && ((Grinch) e).getFacingDirection() != Direction.fromAngle(ang).getOpposite()) {
        continue;
      }

      if (e instanceof Candle) {
        this.hitCandle();
      } else if (e instanceof Elf) {
        this.hitElf();

        if (((Elf) e).isConsumingCandy()) {
          // Candy-consuming elves take five times the damage: 10 becomes 50.
          attackDamage *= 5;
        }
      }

      final int finalAttackDamage = attackDamage;
      // Damage lands halfway through the 180 ms white flash, i.e. after 90 ms.
      Game.loop().perform(HIT_FLASH_DURATION / 2, () -> e.hit(finalAttackDamage));
      e.animations().add(new OverlayPixelsImageEffect(HIT_FLASH_DURATION, new Color(255, 255, 255, 200)));
    }
  }

  /**
   * Checks if a {@link ICombatEntity} can be hit by a {@link SnowballProjectile}.
   *
   * @param combatEntity
   *          the combat entity
   * @return true, if successful
   */
  private boolean combatEntityCanBeHitBySnowball(ICombatEntity combatEntity) {

    // neither santa nor the executer can be hit by this snowball
    if (combatEntity.equals(Santa.instance()) || combatEntity.equals(this.executer)) {
      return false;
    }

    // a projectile cannot hit another projectile
    if (combatEntity instanceof Projectile) {
      return false;
    }

    if (combatEntity instanceof Prop prop) {
      // Props using the "empty" spritesheet are never hit.
      if (prop.getSpritesheetName().equals("empty")) {
        return false;
      }

      // search candle related names
      if (prop.getSpritesheetName().contains("candle")) {
        return true;
      }

      // buttons can always be hit
      if (prop instanceof Button) {
        return true;
      }

      // props overlapping santa or a static collision box cannot be hit
      if (prop.getBoundingBox().intersects(Santa.instance().getBoundingBox()) || Game.physics().collides(prop.getBoundingBox(), Collision.STATIC)) {
        return false;
      }
    }

    // Everything else must have collision enabled and be alive.
    return combatEntity.hasCollision() && !combatEntity.isDead();
  }

  private void handleSplitPropHit(Prop prop) {
    int tileSize = Game.world().environment().getMap().getTileSize().width;

    // Split snowballs leave at right angles to the incoming path, e.g. angle 180 gives 90 and 270.
    float leftAngle = (float) (this.getAngle() - 90);
    float rightAngle = (float) (this.getAngle() + 90);

    // Each target lies MAX_TILEDIST tiles from the prop, e.g. 6 * 16 = 96 pixels for 16-pixel
    // tiles.
    Point targetTileLeft = MapUtilities.getTile(GeometricUtilities.project(prop.getCenter(), leftAngle, (tileSize * MAX_TILEDIST)));
    Point targetTileRight = MapUtilities.getTile(GeometricUtilities.project(prop.getCenter(), rightAngle, (tileSize * MAX_TILEDIST)));

    // Both new snowballs start centred on the prop.
    Point2D startLocation = new Point2D.Double(prop.getCenter().getX() - this.getWidth() / 2, prop.getCenter().getY() - this.getHeight() / 2);
    // The prop becomes the executer, so the new snowballs cannot hit it.
    SnowballProjectile leftProjectile = new SnowballProjectile(prop, startLocation, leftAngle, targetTileLeft, true);
    SnowballProjectile rightProjectile = new SnowballProjectile(prop, startLocation, rightAngle, targetTileRight, true);

    Game.audio().playSound(SPLIT_1, this);
    // Removed without die, so the original shows no splatter and counts no miss.
    Game.world().environment().remove(this);
    // The two new snowballs appear 250 ms after the split.
    Game.loop().perform(250, () -> {
      Game.world().environment().add(leftProjectile);
      Game.world().environment().add(rightProjectile);
    });
  }

  private Prop splitPropWasHit(List<ICombatEntity> hitEntities) {
    // The name must equal "split" exactly and the entity must be a Prop; the first match wins.
    return (Prop) hitEntities.stream().filter(x -> x.getName() != null && x.getName().equals(SPLIT_PROP_NAME) && x instanceof Prop).findFirst().orElse(null);
  }

  /**
   * Returns a List of all {@link ICombatEntity}s in a given area that can be hit by a {@link SnowballProjectile}.
   *
   * @param rect
   *          the collision box
   * @return the found entities
   */
  private List<ICombatEntity> getHitEntities(Rectangle2D rect) {
    List<ICombatEntity> hitEntities = new CopyOnWriteArrayList<>();
    // Applies the hit rules and skips entities already hit by this snowball.
    for (ICombatEntity combatEntity : Game.world().environment().findCombatEntities(rect, this::combatEntityCanBeHitBySnowball)) {
      if (this.entitiesHitInThisUpdate.contains(combatEntity)) {
        continue;
      }

      hitEntities.add(combatEntity);
    }

    return hitEntities;
  }

  /**
   * Spawn bomberman boooom effect.
   */
  private void spawnBombermanBoooomEffect() {
    // Area hit in the style of a blast: each direction's neighbour tile is hit, except the facing
    // direction when the death tile itself lies in static collision.
    Point deathTile = MapUtilities.getTile(this.getCenter());
    Rectangle2D deathTileRect = Game.world().environment().getMap().getOrientation().getBounds(deathTile, Game.world().environment().getMap());
    for (Direction dir : Direction.values()) {
      if (dir == Direction.UNDEFINED) {
        continue;
      }

      if (this.getFacingDirection() == dir && Game.physics().collides(deathTileRect, Collision.STATIC)) {
        continue;
      }

      this.hitNeighborTiles(deathTile, dir);
    }
  }

  /**
   * Checks if entities reside on neighbour tiles of a given tile.
   *
   * @param deathTile
   *          the target tile
   * @param dir
   *          the direction to the neighbour tile
   */
  private void hitNeighborTiles(Point deathTile, Direction dir) {
    if (dir == Direction.UNDEFINED) {
      return;
    }

    // A null neighbour means there is no tile in that direction.
    Point neighborTile = TileUtilities.getNeighborTile(deathTile, dir);
    if (neighborTile == null) {
      return;
    }

    Rectangle2D rect = Game.world().environment().getMap().getOrientation().getBounds(neighborTile, Game.world().environment().getMap());
    // Neighbour tiles inside static collision are skipped, so walls shield entities behind them.
    if (Game.physics().collides(rect, Collision.STATIC)) {
      return;
    }

    List<ICombatEntity> hitEntities = this.getHitEntities(rect);
    this.projectileHit(hitEntities);

    // Recorded so later directions do not hit the same entities again.
    this.entitiesHitInThisUpdate.addAll(hitEntities);
  }
}
