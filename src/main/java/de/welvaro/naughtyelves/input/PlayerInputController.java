/*
 * Turns player input events into Santa's throwing, trigger interaction and footstep effects. The
 * constructor registers callbacks on Santa and on InputAdapter. A press callback starts a charge
 * by recording the press tick and setting range to 1, and a release callback only sets a flag.
 * update() runs each tick: it raises the range once per interval and throws when the maximum range
 * is reached or the button was released, then afterThrow() clears the charge. The aim tile is
 * recomputed every update while Santa is controllable, and the target tile is derived from the aim
 * tile and range at throw time.
 */
package de.welvaro.naughtyelves.input;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.entities.EntityTransformListener;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.entities.Trigger;
import de.welvaro.litiengine.environment.tilemap.MapUtilities;
import de.welvaro.litiengine.graphics.animation.Animation;
import de.welvaro.litiengine.graphics.animation.AnimationListener;
import de.welvaro.litiengine.graphics.emitters.xml.ParticleParameter;
import de.welvaro.litiengine.physics.Collision;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.naughtyelves.TileUtilities;
import de.welvaro.naughtyelves.entities.CandyCaneProjectile;
import de.welvaro.naughtyelves.entities.Santa;
import de.welvaro.naughtyelves.entities.SnowballProjectile;
import de.welvaro.naughtyelves.graphics.FootstepEmitter;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the input controller class which handles the user input for players.
 */

public final class PlayerInputController implements IUpdateable, ITileController {
  private static final int ARM_HEIGHT_IN_SPRITE = 11; // the height of santa's arm within the sprite

  /**
   * Minimum time between two range steps, compared with Game.time().since(...); the candy cane
   * charges more slowly than the snowball.
   */
  private static final int LOADUP_INTERVAL = 150;
  private static final int LOADUP_INTERVAL_CANDY = 250;
  /**
   * Minimum gap between interact activations, so repeated presses do not fire triggers again
   * straight away.
   */
  private static final int TRIGGER_TOGGLE_DELAY = 1000;

  // array of sounds for foot steps in the snow
  private static final Sound[] snowStepSounds = new Sound[]{Resources.sounds().get("snowstep-1.ogg"), Resources.sounds().get("snowstep-2.ogg"),
          Resources.sounds().get("snowstep-3.ogg"), Resources.sounds().get("snowstep-4.ogg")};

  /**
   * Current charge range in tiles: 0 when idle, 1 right after a press, then raised by update().
   */
  private int range = 0;
  /**
   * Tick of the snowball press; -1 means no snowball is charging, which is what
   * isFormingSnowball() tests.
   */
  private long snowballPressed = -1;
  private long candycanePressed = -1;

  /**
   * Input type that started the charge; a release only counts if it comes from the same type.
   */
  private InputAdapter.InputType snowballType;
  private InputAdapter.InputType candyType;
  private Point aimTile;
  private Point targetTile;

  /**
   * Set by the release callback but only acted on at the next range step in update(), so a release
   * takes effect at the next interval boundary.
   */
  private boolean snowballReleased;
  private long lastSnowballInc = -1;

  private boolean candycaneReleased;
  private long lastCandycaneInc = -1;

  // foot step particle related
  private long lastFootStep;
  private long lastTriggerToggle = -1;
  /**
   * Number of footsteps spawned; its parity alternates the footprint side and plays a sound on
   * every second step.
   */
  private long footsteps;

  public PlayerInputController(Santa santa) {

    santa.addTransformListener(new EntityTransformListener() {
      @Override
      public void locationChanged(IEntity entity) {
        spawnFootsteps(entity);
      }
    });

    // Any finished play of the "santa-cheer" animation also clears the charge state.
    santa.animations().addListener(new AnimationListener() {
      @Override
      public void played(Animation animation) {
        if (animation.getName().equals("santa-cheer")) {
          afterThrow();
        }
      }
    });

    InputAdapter.instance().onInteract(() -> {
      if (GameManager.getState() != GameManager.GameState.INGAME) {
        return;
      }

      // Every matching trigger gets the message on the same press; the timestamp is set only when
      // at least one trigger fires.
      if (Game.time().since(lastTriggerToggle) >= TRIGGER_TOGGLE_DELAY) {

        for (Trigger t : Game.world().environment().getTriggers()) {
          if (t.getActivationType() != Trigger.TriggerActivation.INTERACT || !t.canTrigger(santa)) {
            continue;
          }

          t.sendMessage(santa, Trigger.TriggerActivation.INTERACT.name());
          lastTriggerToggle = Game.loop().getTicks();
        }
      }
    });

    InputAdapter.instance().onStartThrowingSnowball(type -> {

      if (GameManager.getState() != GameManager.GameState.INGAME) {
        return;
      }

      // Only one charge can run at a time: a press is ignored while either a snowball or a candy
      // cane is charging, or while the ability cannot be cast.
      if (!isFormingSnowball() && !isAimingCandycane() && Santa.instance().getThrowSnowballAbility().canCast()) {
        this.snowballPressed = Game.loop().getTicks();
        this.lastSnowballInc = this.snowballPressed;
        this.snowballType = type;
        // Starts at 1 so that the first step gives 2, which evaluateTargetTile() maps to an offset
        // of 0, i.e. the aim tile itself.
        this.range = 1;

        santa.aim();
      }
    });

    InputAdapter.instance().onFinishThrowingSnowball(type -> {
      if (GameManager.getState() != GameManager.GameState.INGAME) {
        return;
      }

      // The type check stops a release from another input type from ending a charge that was
      // started elsewhere.
      if (isFormingSnowball() && type == this.snowballType) {
        this.snowballReleased = true;
      }
    });

    InputAdapter.instance().onStartThrowingCandy(type -> {
      if (GameManager.getState() != GameManager.GameState.INGAME) {
        return;
      }

      if (!isFormingSnowball() && !isAimingCandycane() && Santa.instance().getThrowCandyAbility().canCast()) {
        this.candycanePressed = Game.loop().getTicks();
        this.lastCandycaneInc = this.candycanePressed;
        this.candyType = type;
        this.range = 1;

        santa.aim();
      }
    });

    InputAdapter.instance().onFinishThrowingCandy(type -> {
      if (GameManager.getState() != GameManager.GameState.INGAME) {
        return;
      }

      if (isAimingCandycane() && type == this.candyType) {
        this.candycaneReleased = true;
      }
    });
  }

  @Override
  public void update() {

    if (Game.world().environment() == null || GameManager.getState() != GameManager.GameState.INGAME) {
      return;
    }

    /**
     * INCREASE SNOWBALL RANGE (IF ACTIVATED)
     */
    if (Santa.instance().getFacingDirection() != null && this.isFormingSnowball() && Game.time().since(this.lastSnowballInc) >= LOADUP_INTERVAL) {
      // The interval is measured from lastSnowballInc, which the press set to the press tick, so
      // the first step comes one LOADUP_INTERVAL after the press.
      this.lastSnowballInc = Game.loop().getTicks();
      range++;

      /**
       * THROW ITEM IF MAX AIM RANGE IS REACHED
       */
      if (range >= SnowballProjectile.MAX_TILEDIST || this.snowballReleased) {
        // The target is computed from the current range before afterThrow() resets the range to 0.
        // Example: a release right after the first step leaves range 2, so the target is the aim
        // tile.
        this.evaluateTargetTile();
        Santa.instance().throwSnowball();
        this.afterThrow();
      }
      /**
       * CANDYCANE
       */
    } else if (Santa.instance().getFacingDirection() != null && this.isAimingCandycane() && Game.time().since(this.lastCandycaneInc) >= LOADUP_INTERVAL_CANDY) {
      // Only reached when no snowball is charging; the press guards keep the two charges from
      // running together.
      this.lastCandycaneInc = Game.loop().getTicks();
      range++;

      /**
       * THROW ITEM IF MAX AIM RANGE IS REACHED
       */
      if (range >= CandyCaneProjectile.MAX_TILEDIST || this.candycaneReleased) {

        this.evaluateTargetTile();
        Santa.instance().throwCandyCane();
        this.afterThrow();
      }
    }

    if (Santa.instance().getPlayerState() == Santa.PlayerState.CONTROLLABLE) {
      // Refreshed every frame while Santa is controllable, not only while charging, so the aim
      // tile follows movement.
      this.evaluateAimTile();
    }
  }

  @Override
  public Point getAimTile() {
    return this.aimTile;
  }

  @Override
  public Point getTargetTile() {
    return this.targetTile;
  }

  @Override
  public int getCurrentRange() {
    return this.range;
  }

  @Override
  public boolean isFormingSnowball() {
    return this.snowballPressed != -1;
  }

  @Override
  public boolean isAimingCandycane() {
    return this.candycanePressed != -1;
  }

  /**
   * Clears both charges, whichever one was active. It is called after a throw in update() and when
   * the cheer animation ends.
   */
  private void afterThrow() {
    this.snowballPressed = -1;
    this.candycanePressed = -1;
    this.lastSnowballInc = -1;
    this.lastCandycaneInc = -1;
    this.range = 0;
    this.snowballReleased = false;
    this.candycaneReleased = false;
    this.candyType = InputAdapter.InputType.NONE;
    this.snowballType = InputAdapter.InputType.NONE;
  }

  private void evaluateAimTile() {
    // Pivot at Santa's horizontal center, ARM_HEIGHT_IN_SPRITE pixels above the bottom of the
    // bounding box; its tile plus the facing direction gives the candidate aim tile.
    Point2D groundPivot = new Point2D.Double(Santa.instance().getCenter().getX(), Santa.instance().getBoundingBox().getMaxY() - ARM_HEIGHT_IN_SPRITE);
    Point tile = MapUtilities.getTile(groundPivot);
    Point neighbor = TileUtilities.getNeighborTile(tile, Santa.instance().getFacingDirection());

    // The neighbor is kept if either tile is a chimney or if the neighbor has no static collision;
    // otherwise a sideways fallback is tried.
    if (TileUtilities.isChimneyTile(tile) || TileUtilities.isChimneyTile(neighbor)
        || !Game.physics().collides(Game.world().environment().getMap().getOrientation().getBounds(neighbor, Game.world().environment().getMap()), Collision.STATIC)) {
      this.aimTile = neighbor;
      return;
    }

    // With no usable fallback, the blocked neighbor is still used as the aim.
    Point fallback = getFallBackAimTile(neighbor);
    if (fallback != null) {
      this.aimTile = fallback;
    } else {
      this.aimTile = neighbor;
    }
  }

  /**
   * Checks the two tiles beside the neighbor, perpendicular to the facing direction, keeps those
   * that pass canAddFallback(), and returns the one closest to Santa's collision-box center, or
   * null if none qualify.
   */
  private Point getFallBackAimTile(Point neighbor) {
    List<Point> fallbacks = new ArrayList<>();
    switch (Santa.instance().getFacingDirection()) {
      case LEFT:
      case RIGHT:
        Point up = TileUtilities.getNeighborTile(neighbor, Direction.UP);
        Point down = TileUtilities.getNeighborTile(neighbor, Direction.DOWN);

        if (canAddFallback(up)) {
          fallbacks.add(up);
        }

        if (canAddFallback(down)) {
          fallbacks.add(down);
        }

        break;
      case DOWN:
      case UP:
        Point left = TileUtilities.getNeighborTile(neighbor, Direction.LEFT);
        Point right = TileUtilities.getNeighborTile(neighbor, Direction.RIGHT);

        if (canAddFallback(left)) {
          fallbacks.add(left);
        }

        if (canAddFallback(right)) {
          fallbacks.add(right);
        }
      default:
        break;
    }

    if (fallbacks.isEmpty()) {
      return null;
    }

    // -1 marks that no candidate has been taken yet; on equal distances the earlier one (up or
    // left) wins, because only a strictly smaller distance replaces it.
    double distance = -1;
    Point fallback = null;
    for (Point potentialFallback : fallbacks) {
      Rectangle2D tileBounds = Game.world().environment().getMap().getOrientation().getBounds(potentialFallback, Game.world().environment().getMap());
      double tileDist = Santa.instance().getCollisionBoxCenter().distance(tileBounds.getCenterX(), tileBounds.getCenterY());

      if (distance != -1 && !(tileDist < distance)) {
        continue;
      }

      distance = tileDist;
      fallback = potentialFallback;
    }

    return fallback;
  }

  /**
   * Rejects tiles whose center is farther than one tile diagonal from Santa's collision center,
   * e.g. 16 px tiles give about 22.6 px, then requires the tile to be free of static collision.
   */
  private static boolean canAddFallback(Point tile) {
    Rectangle2D tileBounds = Game.world().environment().getMap().getOrientation().getBounds(tile, Game.world().environment().getMap());
    double tileDist = Santa.instance().getCollisionBoxCenter().distance(tileBounds.getCenterX(), tileBounds.getCenterY());
    double diagonal = Game.world().environment().getMap().getTileSize().width * Math.sqrt(2);
    if (tileDist > diagonal) {
      return false;
    }

    return tile != null && !Game.physics().collides(Game.world().environment().getMap().getOrientation().getBounds(tile, Game.world().environment().getMap()), Collision.STATIC);
  }

  /**
   * Moves range - 2 tiles from the aim tile in the facing direction: range 2 gives the aim tile,
   * range 5 gives three tiles beyond it. The old target is kept if aimTile is null.
   */
  private void evaluateTargetTile() {
    if (this.aimTile == null) {
      return;
    }

    switch (Santa.instance().getFacingDirection()) {
      case LEFT:
        this.targetTile = new Point(this.aimTile.x - (this.range - 2), this.aimTile.y);
        break;
      case RIGHT:
        this.targetTile = new Point(this.aimTile.x + this.range - 2, this.aimTile.y);
        break;
      case DOWN:
        this.targetTile = new Point(this.aimTile.x, this.aimTile.y + this.range - 2);
        break;
      case UP:
        this.targetTile = new Point(this.aimTile.x, this.aimTile.y - (this.range - 2));
        break;
      default:
        break;
    }
  }

  private void spawnFootsteps(IEntity e) {
    final int footStepOffsetX = 4;
    final int footStepOffsetY = 1;
    // only spawn footsteps every 240 ms, i.e. time between two footsteps
    if (Game.time().since(this.lastFootStep) < 240) {
      return;
    }
    // footsteps is only counted for steps that pass the time gate, so the alternation follows the
    // spawned prints.
    this.lastFootStep = Game.loop().getTicks();
    this.footsteps++;

    // footsteps should be offset from center depending on the movement direction
    int offsetX = 0;
    int offsetY = 0;

    // Horizontal movement alternates the print by ±1 px vertically; vertical movement alternates
    // it by ±4 px horizontally.
    if (Santa.instance().getFacingDirection() != Direction.UP && Santa.instance().getFacingDirection() != Direction.DOWN) {
      offsetY = footsteps % 2 == 0 ? footStepOffsetY : -footStepOffsetY;
    } else {

      offsetX = footsteps % 2 == 0 ? footStepOffsetX : -footStepOffsetX;
    }
    FootstepEmitter footstep = new FootstepEmitter(e);
    footstep.data().setParticleOffsetX(new ParticleParameter(offsetX, offsetX));
    footstep.data().setParticleOffsetY(new ParticleParameter(offsetY, offsetY));
    Game.world().environment().add(footstep);
    // A random one of the four snow sounds plays on every even footstep, so every second print.
    if (this.footsteps % 2 == 0) {
      Game.audio().playSound(Game.random().choose(snowStepSounds));
    }
  }
}
