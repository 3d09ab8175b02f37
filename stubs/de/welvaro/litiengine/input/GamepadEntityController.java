// Stand-in for the engine's gamepad movement, written only from the game's calls.
package de.welvaro.litiengine.input;

import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.entities.Creature;

import java.util.function.Predicate;

/**
 * Gamepad movement. There is no gamepad device here, so it only keeps what it is given.
 *
 * @param <T> the controlled creature
 */
public class GamepadEntityController<T extends Creature> implements IUpdateable {
  private final T entity;
  private double deadzone;
  private Predicate<T> movementCheck;

  public GamepadEntityController(T entity, boolean rotateWithRightStick) {
    this.entity = entity;
  }

  public void setLeftStickDeadzone(double deadzone) {
    this.deadzone = deadzone;
  }

  public void onMovementCheck(Predicate<T> check) {
    this.movementCheck = check;
  }

  @Override
  public void update() {
    // no gamepad to read
  }
}
