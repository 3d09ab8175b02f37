// Stand-in for the engine's spawnpoint, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.Direction;

/**
 * A named place and direction on the map.
 */
public class Spawnpoint extends Entity {
  private final Direction direction;

  public Spawnpoint(Direction direction) {
    this.direction = direction;
  }

  public Direction getDirection() {
    return this.direction;
  }
}
