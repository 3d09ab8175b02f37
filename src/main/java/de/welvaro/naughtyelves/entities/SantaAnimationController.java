/*
 * Sets up Santa's animation controller. The walk-down sheet is the default animation, further
 * named animations are registered, and a semi-transparent shadow sits one unit lower. Rules switch
 * to the direction-specific snowball-forming pose while the tile controller reports forming, and
 * to the spin animation while Santa is teleporting. The two static helpers build animation names
 * from the Santa singleton's facing direction, so they must match the names registered in
 * addSantaAnimations.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.graphics.CreatureShadowImageEffect;
import de.welvaro.litiengine.graphics.animation.Animation;
import de.welvaro.litiengine.graphics.animation.CreatureAnimationController;
import de.welvaro.litiengine.resources.Resources;

import java.awt.Color;

/**
 * The Class SantaAnimationController.
 */
public class SantaAnimationController extends CreatureAnimationController<Santa> {

  /**
   * Instantiates a new santa animation controller.
   *
   * @param creature
   *          the creature
   */
  public SantaAnimationController(Santa creature) {
    super(creature, new Animation(Resources.spritesheets().get("santa-walk-down"), true));

    this.addSantaAnimations();

    this.add(new CreatureShadowImageEffect(creature, new Color(51, 58, 64, 150)).setOffsetY(1));

    this.addRule(c -> c.getTileController().isFormingSnowball(), c -> formSnowball());
    this.addRule(c -> c.isTeleporting(), c -> "santa-spin");
  }

  /**
   * Release snowball.
   *
   * @return the string
   */
  public static String releaseSnowball() {
    // For example, facing LEFT yields santa-release-left, one of the four release animations
    // registered below.
    return "santa-release-" + Santa.instance().getFacingDirection().name().toLowerCase();
  }

  /**
   * Form snowball.
   *
   * @return the string
   */
  public static String formSnowball() {
    // Facing UP gives santa-snowball-preparethrow-up, which the forming rule then plays.
    return "santa-snowball-preparethrow-" + Santa.instance().getFacingDirection().name().toLowerCase();
  }

  /**
   * Adds the santa animations.
   */
  private void addSantaAnimations() {
    this.add(new Animation("santa-spin", false, false));
    this.add(new Animation("santa-cheer", false, false));

    this.add(new Animation("santa-release-down", false, false, 240, 180));
    this.add(new Animation("santa-release-up", false, false, 240, 180));
    this.add(new Animation("santa-release-left", false, false, 150, 200));
    this.add(new Animation("santa-release-right", false, false, 150, 200));
    // Unlike the spin, cheer and release animations, these preparethrow animations loop, so the
    // pose repeats for as long as the forming rule holds.
    this.add(new Animation("santa-snowball-preparethrow-up", true, false, 180, 180, 3000));
    this.add(new Animation("santa-snowball-preparethrow-down", true, false, 180, 180, 3000));
    this.add(new Animation("santa-snowball-preparethrow-left", true, false, 180, 180, 3000));
    this.add(new Animation("santa-snowball-preparethrow-right", true, false, 180, 180, 3000));
  }
}
