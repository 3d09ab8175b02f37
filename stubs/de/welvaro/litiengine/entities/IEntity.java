// Stand-in for the engine's entity interface, written only from the game's calls.
package de.welvaro.litiengine.entities;

import java.awt.geom.Point2D;

/**
 * Anything that lives in an environment.
 */
public interface IEntity {
  String getName();

  Point2D getCenter();

  Point2D getLocation();
}
