// Stand-in for the engine's geometry helper, written only from the game's calls.
package de.welvaro.litiengine.util.geom;

import java.awt.geom.Point2D;

/**
 * Points and angles. Angles are in degrees: 0 points down, 90 right, 180 up and 270 left, the
 * convention of {@link de.welvaro.litiengine.Direction}.
 */
public final class GeometricUtilities {
  private GeometricUtilities() {
  }

  /**
   * The point at the distance from the start in the angle's direction.
   */
  public static Point2D project(Point2D start, double angle, double distance) {
    double radians = Math.toRadians(angle);
    return new Point2D.Double(start.getX() + Math.sin(radians) * distance, start.getY() + Math.cos(radians) * distance);
  }

  /**
   * The point at the distance from the start towards the target.
   */
  public static Point2D project(Point2D start, Point2D target, double distance) {
    return project(start, calcRotationAngleInDegrees(start, target), distance);
  }

  /**
   * The angle from the first point to the second, from 0 to 360.
   */
  public static double calcRotationAngleInDegrees(Point2D start, Point2D target) {
    double angle = Math.toDegrees(Math.atan2(target.getX() - start.getX(), target.getY() - start.getY()));
    return angle < 0 ? angle + 360 : angle;
  }

  public static Point2D getPointOnCircle(Point2D center, double radius, double angle) {
    return project(center, angle, radius);
  }
}
