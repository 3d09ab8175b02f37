package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.CollisionInfo;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.MovementInfo;
import de.welvaro.litiengine.graphics.animation.IEntityAnimationController;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.naughtyelves.graphics.DynamicPositionLockCamera;
import de.welvaro.naughtyelves.input.ITileController;
import de.welvaro.naughtyelves.input.PlayerInputController;
import de.welvaro.naughtyelves.input.SantaController;
import de.welvaro.naughtyelves.progress.ScoreManager;

/**
 * The Class Santa.
 */
@EntityInfo(width = 17, height = 27)
@MovementInfo(velocity = 70, deceleration = 100, acceleration = 150)
@CollisionInfo(collision = true, collisionBoxWidth = 16, collisionBoxHeight = 10)
public class Santa extends Creature {

  /** The instance. */
  private static Santa instance;

  /** The controller. */
  private final PlayerInputController controller;

  /** The santa controller. */
  private final SantaController santaController;

  /**
   * The Enum PlayerState.
   */
  public enum PlayerState {

    /** The controllable. */
    CONTROLLABLE, /** The locked. */
    LOCKED
  }

  /** The Throw snowball ability. */
  private final ThrowSnowballAbility throwSnowballAbility = new ThrowSnowballAbility(this);

  /** The Throw candy ability. */
  private final ThrowCandyAbility throwCandyAbility = new ThrowCandyAbility(this);

  /** The delay between santa laughs. */
  private static final int DELAY_BETWEEN_SANTA_LAUGHS = 300;

  /** The last santa laugh. */
  private long lastSantaLaugh;

  /** The teleporting. */
  private boolean teleporting;

  /** The player state. */
  private PlayerState playerState;

  /** The Constant SANTA_LAUGH_SOUNDS. */
  private static final Sound[] SANTA_LAUGH_SOUNDS = new Sound[] { Resources.sounds().get("santa-laugh1.ogg"), Resources.sounds().get("santa-laugh2.ogg"), Resources.sounds().get("santa-laugh3.ogg"), Resources.sounds().get("santa-laugh4.ogg") };

  /**
   * Instantiates a new santa.
   */
  private Santa() {
    // Santa starts LOCKED; throwing sets CONTROLLABLE and aiming sets LOCKED again.
    this.playerState = PlayerState.LOCKED;
    this.santaController = new SantaController(this);
    this.addController(this.santaController);

    this.controller = new PlayerInputController(this);
    // The input controller is attached to the game loop directly rather than added as an entity
    // controller.
    Game.loop().attach(this.controller);
  }

  /*
   * (non-Javadoc)
   *
   * @see de.welvaro.litiengine.entities.Creature#createAnimationController()
   */
  @Override
  protected IEntityAnimationController<?> createAnimationController() {
    return new SantaAnimationController(this);
  }

  /**
   * Instance.
   *
   * @return the santa
   */
  public static Santa instance() {
    // Lazily created on first call; every later call returns that same object, and the constructor
    // attaches an input controller to the loop, so only one Santa should ever be built.
    if (instance == null) {
      instance = new Santa();
    }

    return instance;
  }

  /**
   * Gets the tile controller.
   *
   * @return the tile controller
   */
  public ITileController getTileController() {
    return this.controller;
  }

  /**
   * Gets the player state.
   *
   * @return the player state
   */
  public PlayerState getPlayerState() {
    return this.playerState;
  }

  /**
   * Gets the throw snowball ability.
   *
   * @return the throw snowball ability
   */
  public ThrowSnowballAbility getThrowSnowballAbility() {
    return this.throwSnowballAbility;
  }

  /**
   * Gets the throw candy ability.
   *
   * @return the throw candy ability
   */
  public ThrowCandyAbility getThrowCandyAbility() {
    return this.throwCandyAbility;
  }

  /**
   * Sets the player state.
   *
   * @param state
   *          the new player state
   */
  public void setPlayerState(PlayerState state) {
    this.playerState = state;
    // Locking also calls stop on the Santa controller; switching to CONTROLLABLE does not restart
    // anything here.
    if (this.getPlayerState() == PlayerState.LOCKED) {
      this.santaController.stop();
    }
  }

  /**
   * Throw snowball.
   */
  public void throwSnowball() {
    // Control returns to the player before the ability is cast and the throw counted.
    this.playerState = PlayerState.CONTROLLABLE;

    this.throwSnowballAbility.cast();

    ScoreManager.countSnowballThrow();
  }

  /**
   * Throw candy cane.
   */
  public void throwCandyCane() {
    // Same order as a snowball throw: unlock, cast, then count.
    this.playerState = PlayerState.CONTROLLABLE;

    this.throwCandyAbility.cast();

    ScoreManager.countCandyThrow();
  }

  /**
   * Laugh.
   */
  public void laugh() {
    // Laughs at most once per DELAY_BETWEEN_SANTA_LAUGHS since the last laugh, and even then only
    // on half of the calls.
    if (Game.time().since(this.lastSantaLaugh) > DELAY_BETWEEN_SANTA_LAUGHS && Game.random().probe(0.5)) {
      Game.audio().playSound(Game.random().choose(SANTA_LAUGH_SOUNDS));
      this.lastSantaLaugh = Game.loop().getTicks();
    }
  }

  /**
   * Aim.
   */
  public void aim() {
    this.playerState = PlayerState.LOCKED;
  }

  /**
   * Checks if is teleporting.
   *
   * @return true, if is teleporting
   */
  public boolean isTeleporting() {
    return this.teleporting;
  }

  /**
   * Sets the teleporting.
   *
   * @param teleporting
   *          the new teleporting
   */
  public void setTeleporting(boolean teleporting) {
    this.teleporting = teleporting;
    // When teleporting ends, a DynamicPositionLockCamera gets instantFocus; other camera types are
    // left alone.
    if (!this.teleporting && Game.world().camera() instanceof DynamicPositionLockCamera cam) {
      cam.instantFocus();
    }
  }
}
