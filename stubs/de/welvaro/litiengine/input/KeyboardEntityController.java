// Stand-in for the engine's keyboard movement, written only from the game's calls.
package de.welvaro.litiengine.input;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.litiengine.physics.Collision;
import de.welvaro.litiengine.physics.MovementController;

import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.function.Predicate;

/**
 * Moves its creature while its movement check passes and one of its direction keys is held, and
 * never into static collision.
 *
 * @param <T> the controlled creature
 */
public class KeyboardEntityController<T extends Creature> extends MovementController<T> {
  private List<Integer> upKeys = List.of();
  private List<Integer> downKeys = List.of();
  private List<Integer> leftKeys = List.of();
  private List<Integer> rightKeys = List.of();
  private Predicate<T> movementCheck = e -> true;
  private float velocity;

  public KeyboardEntityController(T entity) {
    super(entity);
  }

  public void setUpKeys(List<Integer> keys) {
    this.upKeys = keys;
  }

  public void setDownKeys(List<Integer> keys) {
    this.downKeys = keys;
  }

  public void setLeftKeys(List<Integer> keys) {
    this.leftKeys = keys;
  }

  public void setRightKeys(List<Integer> keys) {
    this.rightKeys = keys;
  }

  public void onMovementCheck(Predicate<T> check) {
    this.movementCheck = check;
  }

  /**
   * The speed of the current move; 0 stops it.
   */
  public void setVelocity(float velocity) {
    this.velocity = velocity;
  }

  @Override
  public void update() {
    super.update();
    if (!this.movementCheck.test(this.getEntity())) {
      this.velocity = 0;
      return;
    }
    int dx = (held(this.rightKeys) ? 1 : 0) - (held(this.leftKeys) ? 1 : 0);
    int dy = (held(this.downKeys) ? 1 : 0) - (held(this.upKeys) ? 1 : 0);
    if (dx == 0 && dy == 0) {
      this.velocity = 0;
      return;
    }
    this.velocity = this.getEntity().getVelocity().get();
    double distance = this.velocity * Game.loop().getDeltaTime() / 1000.0;
    if (dx != 0) {
      this.getEntity().setFacingDirection(dx > 0 ? Direction.RIGHT : Direction.LEFT);
      this.move(dx * distance, 0);
    }
    if (dy != 0) {
      this.getEntity().setFacingDirection(dy > 0 ? Direction.DOWN : Direction.UP);
      this.move(0, dy * distance);
    }
  }

  private void move(double dx, double dy) {
    Rectangle2D box = this.getEntity().getCollisionBox();
    Rectangle2D moved = new Rectangle2D.Double(box.getX() + dx, box.getY() + dy, box.getWidth(), box.getHeight());
    if (dx == 0 && dy == 0 || Game.physics().collides(moved, Collision.STATIC)) {
      return;
    }
    this.getEntity().setLocation(this.getEntity().getX() + dx, this.getEntity().getY() + dy);
  }

  private static boolean held(List<Integer> keys) {
    return keys.stream().anyMatch(Input.keyboard()::isPressed);
  }
}
