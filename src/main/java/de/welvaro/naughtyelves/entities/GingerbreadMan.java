/*
 * Declares an Elf subtype with a 16 by 20 size, movement velocity 20 and 10 hitpoints set by
 * engine annotations; all behaviour comes from Elf.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.entities.CombatInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.MovementInfo;

/**
 * The Class GingerbreadMan.
 */
@EntityInfo(width = 16, height = 20)
@MovementInfo(velocity = 20)
@CombatInfo(hitpoints = 10)
public class GingerbreadMan extends Elf {
  /**
   * Instantiates a new gingerbread man.
   */
  public GingerbreadMan() {
    super();
  }
}
