// Stand-in for the engine's trigger event, written only from the game's calls.
package de.welvaro.litiengine.entities;

import java.util.Collection;

/**
 * A trigger's activation: the trigger, the entity that activated it and its targets.
 */
public class TriggerEvent {
  private final Trigger trigger;
  private final IEntity entity;
  private final Collection<Integer> targets;

  TriggerEvent(Trigger trigger, IEntity entity, Collection<Integer> targets) {
    this.trigger = trigger;
    this.entity = entity;
    this.targets = targets;
  }

  public Trigger getTrigger() {
    return this.trigger;
  }

  public IEntity getEntity() {
    return this.entity;
  }

  public Collection<Integer> getTargets() {
    return this.targets;
  }
}
