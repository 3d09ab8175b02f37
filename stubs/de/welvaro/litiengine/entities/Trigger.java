// Stand-in for the engine's trigger, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.Game;

import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * An area that activates when a collision entity enters it (COLLISION) or on an INTERACT message
 * (INTERACT). Activation tells the listeners and sends the trigger's message to its targets.
 */
public class Trigger extends CollisionEntity {
  /**
   * How a trigger is activated.
   */
  public enum TriggerActivation {
    COLLISION, INTERACT
  }

  private final List<Function<TriggerEvent, String>> conditions = new CopyOnWriteArrayList<>();
  private final List<Consumer<TriggerEvent>> listeners = new CopyOnWriteArrayList<>();
  private final Set<ICollisionEntity> inside = ConcurrentHashMap.newKeySet();
  private final TriggerActivation activation;
  private final String message;
  private final List<Integer> targets;

  public Trigger(TriggerActivation activation, String message, List<Integer> targets) {
    this.activation = activation;
    this.message = message;
    this.targets = targets;
    this.setCollision(false);
  }

  public TriggerActivation getActivationType() {
    return this.activation;
  }

  public List<Integer> getTargets() {
    return this.targets;
  }

  /**
   * A condition answers null when the activation may go on, else the reason it may not.
   */
  public void addActivatingCondition(Function<TriggerEvent, String> condition) {
    this.conditions.add(condition);
  }

  public void addActivatedListener(Consumer<TriggerEvent> listener) {
    this.listeners.add(listener);
  }

  public boolean canTrigger(ICollisionEntity entity) {
    TriggerEvent event = new TriggerEvent(this, entity, this.targets);
    return this.conditions.stream().allMatch(c -> c.apply(event) == null);
  }

  /**
   * An INTERACT message activates an INTERACT trigger when the sender stands next to it: its
   * collision box within a tile of the trigger's area.
   */
  @Override
  public String sendMessage(Object sender, String message) {
    if (this.activation != TriggerActivation.INTERACT || !TriggerActivation.INTERACT.name().equals(message) || !(sender instanceof ICollisionEntity)) {
      return null;
    }
    ICollisionEntity entity = (ICollisionEntity) sender;
    double tile = Game.world().environment().getMap().getTileSize().getWidth();
    Rectangle2D reach = this.getBoundingBox();
    reach.setRect(reach.getX() - tile, reach.getY() - tile, reach.getWidth() + 2 * tile, reach.getHeight() + 2 * tile);
    return entity.getCollisionBox().intersects(reach) && this.activate(entity) ? this.message : null;
  }

  /**
   * Activates for each collision entity whose box has entered the area since the last check.
   */
  public void checkCollisions(Iterable<? extends IEntity> entities) {
    if (this.activation != TriggerActivation.COLLISION) {
      return;
    }
    for (IEntity e : entities) {
      if (!(e instanceof ICollisionEntity) || e instanceof Trigger || e instanceof CollisionBox) {
        continue;
      }
      ICollisionEntity entity = (ICollisionEntity) e;
      if (entity.hasCollision() && entity.getCollisionBox().intersects(this.getBoundingBox())) {
        if (this.inside.add(entity)) {
          this.activate(entity);
        }
      } else {
        this.inside.remove(entity);
      }
    }
  }

  private boolean activate(ICollisionEntity entity) {
    if (!this.canTrigger(entity)) {
      return false;
    }
    TriggerEvent event = new TriggerEvent(this, entity, this.targets);
    this.listeners.forEach(l -> l.accept(event));
    for (int target : this.targets) {
      Entity targetEntity = Game.world().environment().get(Entity.class, target);
      if (targetEntity != null && this.message != null) {
        targetEntity.sendMessage(this, this.message);
      }
    }
    return true;
  }
}
