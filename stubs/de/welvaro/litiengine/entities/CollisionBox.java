// Stand-in for the engine's map collision box, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.physics.Collision;

/**
 * A static collision box of the map.
 */
public class CollisionBox extends CollisionEntity {
  public CollisionBox() {
    this.setCollisionType(Collision.STATIC);
  }
}
