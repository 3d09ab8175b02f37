// Stand-in for the engine's ability execution, written only from the game's calls.
package de.welvaro.litiengine.abilities;

/**
 * One cast of an ability and its time.
 */
public class AbilityExecution {
  private final Ability ability;
  private final long executionTicks;

  AbilityExecution(Ability ability, long executionTicks) {
    this.ability = ability;
    this.executionTicks = executionTicks;
  }
}
