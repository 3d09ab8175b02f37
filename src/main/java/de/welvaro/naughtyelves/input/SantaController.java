/*
 * Drives Santa from the keyboard using the direction keys from KeyboardControls, and from a
 * gamepad when gamepad input is available. The gamepad controller is attached to the game loop so
 * that it updates every tick. Both controllers use the same movement check, which allows motion
 * only in game while Santa is controllable.
 */
package de.welvaro.naughtyelves.input;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.input.GamepadEntityController;
import de.welvaro.litiengine.input.Input;
import de.welvaro.litiengine.input.KeyboardEntityController;
import de.welvaro.naughtyelves.entities.Santa;
import de.welvaro.naughtyelves.progress.GameManager;

/**
 * The context controller which controls Santa with keyboard and gamepad input.
 */
public class SantaController extends KeyboardEntityController<Santa> {
  /**
   * Null when Input.gamepads() returned null at construction.
   */
  private final GamepadEntityController<Santa> gamePadController;

  public SantaController(Santa entity) {
    super(entity);
    this.setUpKeys(KeyboardControls.UP);
    this.setDownKeys(KeyboardControls.DOWN);

    this.setLeftKeys(KeyboardControls.LEFT);
    this.setRightKeys(KeyboardControls.RIGHT);

    this.onMovementCheck(santa -> {
      return santaCanMove();
    });

    if (Input.gamepads() == null) {
      this.gamePadController = null;
    } else {
      // create gamepad controller
      this.gamePadController = new GamepadEntityController<>(entity, false);
      this.gamePadController.setLeftStickDeadzone(0.3);
      this.gamePadController.onMovementCheck(l -> {
        return santaCanMove();
      });
      Game.loop().attach(this.gamePadController);
    }
  }

  public void stop() {
    // Halts Santa's current keyboard-driven velocity.
    this.setVelocity(0);
  }

  private static boolean santaCanMove() {
    return GameManager.getState() == GameManager.GameState.INGAME && Santa.instance().getPlayerState() == Santa.PlayerState.CONTROLLABLE;
  }
}
