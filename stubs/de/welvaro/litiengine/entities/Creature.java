// Stand-in for the engine's creature, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.animation.Animation;
import de.welvaro.litiengine.graphics.animation.CreatureAnimationController;
import de.welvaro.litiengine.graphics.animation.IEntityAnimationController;
import de.welvaro.litiengine.physics.MovementController;
import de.welvaro.litiengine.resources.Resources;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A combat entity that faces a direction, moves with the velocity of its {@link MovementInfo} and
 * has controllers that its environment updates every tick.
 */
public class Creature extends CombatEntity {
  private final List<MovementController<?>> controllers = new CopyOnWriteArrayList<>();
  private final Attribute<Float> velocity;
  private Direction facingDirection = Direction.DOWN;
  private float angle;
  private String spritesheetName;

  public Creature() {
    MovementInfo info = this.getClass().getAnnotation(MovementInfo.class);
    this.velocity = new Attribute<>(info == null ? 100f : info.velocity());
    this.spritesheetName = this.getClass().getSimpleName().toLowerCase();
  }

  public String getSpritesheetName() {
    return this.spritesheetName;
  }

  public void setSpritesheetName(String spritesheetName) {
    this.spritesheetName = spritesheetName;
  }

  public Attribute<Float> getVelocity() {
    return this.velocity;
  }

  /**
   * Pixels to move in this tick: velocity times the tick's scaled milliseconds / 1000.
   */
  public double getTickVelocity() {
    return this.velocity.get() * Game.loop().getDeltaTime() / 1000.0;
  }

  public Direction getFacingDirection() {
    return this.facingDirection;
  }

  public void setFacingDirection(Direction direction) {
    this.facingDirection = direction;
    if (direction != null && direction != Direction.UNDEFINED) {
      this.angle = direction.toAngle();
    }
  }

  public double getAngle() {
    return this.angle;
  }

  /**
   * Turns the creature; it then faces the direction of the angle.
   */
  public void setAngle(float angle) {
    this.angle = angle;
    this.facingDirection = Direction.fromAngle(angle);
  }

  public void addController(MovementController<?> controller) {
    this.controllers.add(controller);
  }

  public <T> T getController(Class<T> type) {
    return this.controllers.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
  }

  public List<MovementController<?>> getControllers() {
    return this.controllers;
  }

  @Override
  protected IEntityAnimationController<?> createAnimationController() {
    return new CreatureAnimationController<>(this, new Animation(Resources.spritesheets().get(this.spritesheetName), true));
  }
}
