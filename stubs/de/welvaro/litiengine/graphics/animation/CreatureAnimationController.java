// Stand-in for the engine's creature animation controller, written only from the game's calls.
package de.welvaro.litiengine.graphics.animation;

import de.welvaro.litiengine.entities.Creature;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The animations of a creature. While a rule's predicate holds, the animation it names plays; the
 * first rule that holds wins.
 *
 * @param <T> the animated creature
 */
public class CreatureAnimationController<T extends Creature> extends EntityAnimationController<T> {
  private final List<Predicate<T>> predicates = new CopyOnWriteArrayList<>();
  private final List<Function<T, String>> animationNames = new CopyOnWriteArrayList<>();
  private String ruleAnimation;

  public CreatureAnimationController(T creature, Animation defaultAnimation) {
    super(creature, defaultAnimation);
  }

  public void addRule(Predicate<T> predicate, Function<T, String> animationName) {
    this.predicates.add(predicate);
    this.animationNames.add(animationName);
  }

  @Override
  public void update() {
    super.update();
    for (int i = 0; i < this.predicates.size(); i++) {
      if (this.predicates.get(i).test(this.getEntity())) {
        this.ruleAnimation = this.animationNames.get(i).apply(this.getEntity());
        if (!this.getCurrent().getName().equals(this.ruleAnimation)) {
          this.play(this.ruleAnimation);
        }
        return;
      }
    }
    if (this.ruleAnimation != null && this.getCurrent().getName().equals(this.ruleAnimation)) {
      this.getCurrent().terminate();
    }
    this.ruleAnimation = null;
  }
}
