// Stand-in for the engine's prop, written only from the game's calls.
package de.welvaro.litiengine.entities;

import java.awt.geom.Point2D;

/**
 * A combat entity drawn from a spritesheet, placed on the map.
 */
public class Prop extends CombatEntity {
  private String spritesheetName;

  public Prop(String spritesheetName) {
    this.spritesheetName = spritesheetName;
  }

  public Prop(Point2D location, String spritesheetName) {
    this(spritesheetName);
    this.setLocation(location);
  }

  public String getSpritesheetName() {
    return this.spritesheetName;
  }

  public void setSpritesheetName(String spritesheetName) {
    this.spritesheetName = spritesheetName;
  }
}
