/*
 * Declares an Elf subtype sized 16 by 24, moving at velocity 15 with 10 hitpoints; all behaviour
 * is inherited from Elf.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.entities.CombatInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.MovementInfo;

/**
 * The Class Grinch.
 */
@MovementInfo(velocity = 15)
@EntityInfo(width = 16, height = 24)
@CombatInfo(hitpoints = 10)
public class Grinch extends Elf {

  /**
   * Instantiates a new grinch.
   */
  public Grinch() {
    super();
  }

}
