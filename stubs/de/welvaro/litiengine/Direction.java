// Stand-in for the engine's direction, written only from the game's calls.
package de.welvaro.litiengine;

/**
 * The four directions. Angles in degrees: down 0, right 90, up 180, left 270, the convention of
 * {@link de.welvaro.litiengine.util.geom.GeometricUtilities}.
 */
public enum Direction {
  UP(180), DOWN(0), LEFT(270), RIGHT(90), UNDEFINED(0);

  private final float angle;

  Direction(float angle) {
    this.angle = angle;
  }

  public float toAngle() {
    return this.angle;
  }

  /**
   * The direction whose quarter of the circle holds the angle.
   */
  public static Direction fromAngle(double angle) {
    double a = ((angle % 360) + 360) % 360;
    if (a < 45 || a >= 315) {
      return DOWN;
    }
    if (a < 135) {
      return RIGHT;
    }
    return a < 225 ? UP : LEFT;
  }

  public Direction getOpposite() {
    switch (this) {
      case UP:
        return DOWN;
      case DOWN:
        return UP;
      case LEFT:
        return RIGHT;
      case RIGHT:
        return LEFT;
      default:
        return UNDEFINED;
    }
  }
}
