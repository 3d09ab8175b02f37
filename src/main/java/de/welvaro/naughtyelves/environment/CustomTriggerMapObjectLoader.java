/*
 * A trigger loader that gives two kinds of map triggers their behavior, chosen by the map object's
 * name prefix. "snowball-trigger" triggers accept only projectiles or Santa and light the Button
 * prop of the same name. When a linked door with a positive duration closes, the button is
 * switched off again. "teleport" triggers either move Santa after a locked, animated delay, or
 * replace a projectile with a fresh one at the first target trigger, facing the direction read
 * from that target. The loader instance keeps the last teleport times for Santa and for
 * projectiles, shared by every teleport trigger it set up.
 */
package de.welvaro.naughtyelves.environment;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.entities.Trigger;
import de.welvaro.litiengine.entities.TriggerEvent;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.environment.TriggerMapObjectLoader;
import de.welvaro.litiengine.environment.tilemap.IMapObject;
import de.welvaro.litiengine.environment.tilemap.MapUtilities;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.emitters.Emitter;
import de.welvaro.litiengine.graphics.emitters.xml.EmitterData;
import de.welvaro.litiengine.graphics.emitters.xml.EmitterLoader;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.litiengine.util.ColorHelper;
import de.welvaro.litiengine.util.geom.GeometricUtilities;
import de.welvaro.naughtyelves.entities.Button;
import de.welvaro.naughtyelves.entities.CandyCaneProjectile;
import de.welvaro.naughtyelves.entities.Door;
import de.welvaro.naughtyelves.entities.Projectile;
import de.welvaro.naughtyelves.entities.Santa;
import de.welvaro.naughtyelves.entities.SnowballProjectile;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class CustomTriggerMapObjectLoader extends TriggerMapObjectLoader {
  private static final String TELEPORT_NAME = "teleport";
  private static final String SNOWBALL_TRIGGER = "snowball-trigger";
  private static final String CUSTOM_TELEPORT_PROP_PROJECTILE_ONLY = "projectile-only";
  private static final String CUSTOM_TELEPORT_PROP_DIRECTION = "DIRECTION";

  /**
   * Minimum milliseconds between two Santa teleports, and between two projectile teleports,
   * counted from the last one made through any trigger of this loader.
   */
  private static final int TELEPORT_SANTA_DELAY = 2000;
  private static final int TELEPORT_PROJECTILE_DELAY = 1600;
  /**
   * Length of the teleport effect: it sets the emitter lifetime, the camera shake, and the wait
   * before Santa or the new projectile appears at the destination.
   */
  private static final int TELEPORT_DURATION = 1000;
  /**
   * Extra wait after Santa is moved, before he is shown and becomes controllable again.
   */
  private static final int TELEPORT_UNLOCK_SANTA_DELAY = 500;

  private static final Sound BUTTON_HIT = Resources.sounds().get("button-hit.ogg");
  private static final Sound TELEPORT_LOAD = Resources.sounds().get("teleport-load.ogg");

  private static final Sound TELEPORT_1 = Resources.sounds().get("teleport-1.ogg");
  private static final Sound TELEPORT_2 = Resources.sounds().get("teleport-2.ogg");

  /**
   * Preset emitter colors, chosen by a source trigger's "color" property in handleSantaTeleport.
   */
  private static final String TELEPORT_COLOR_PINK = "#acff00cc";
  private static final String TELEPORT_COLOR_BLUE = "#cc00ebff";
  private static final String TELEPORT_COLOR_DARK_BLUE = "#9f0007ff";
  private static final String TELEPORT_COLOR_ORANGE = "#c0ff8f00";
  private static final String TELEPORT_COLOR_YELLOW = "#b0fff000";

  /**
   * The value -1 means no teleport has happened yet, which the listener treats as no cooldown.
   */
  private long lastSantaTeleport = -1;

  private long lastProjectileTeleport = -1;

  @Override
  public Collection<IEntity> load(Environment environment, IMapObject mapObject) {
    // The name check looks at the map object, not at each trigger, so every trigger created from
    // one object gets the same setup. The cast assumes the base loader yields only Triggers.
    Collection<IEntity> entities = super.load(environment, mapObject);

    for (Trigger trigger : entities.stream().map(x -> (Trigger) x).collect(Collectors.toList())) {
      if (mapObject.getName() == null)
        continue;

      if (mapObject.getName().startsWith(TELEPORT_NAME)) {
        this.initializeTeleportTrigger(trigger);
      }

      if (mapObject.getName().startsWith(SNOWBALL_TRIGGER)) {
        this.initializeSnowBallTrigger(trigger);
      }
    }

    return entities;
  }

  /**
   * An activating condition that refuses every entity that is neither a Projectile nor Santa, by
   * returning a message that names the trigger.
   */
  private static String activatorMustBeProjectileOrSanta(TriggerEvent event) {
    if (!(event.getEntity() instanceof Projectile) && !(event.getEntity() instanceof Santa)) {
      return "activator for trigger [" + event.getTrigger().getName() + "(" + event.getTrigger().getName() + ")] must be a snowball projectile or Santa himself!";
    }

    return null; // no error description => condition is true
  }

  /**
   * The condition is added before the Button lookup, so it applies even when no Button matches.
   * Without a Button, no listener or door hook is registered.
   */
  private void initializeSnowBallTrigger(Trigger trigger) {
    trigger.addActivatingCondition(CustomTriggerMapObjectLoader::activatorMustBeProjectileOrSanta);

    final Button button = findTriggerProp(trigger.getName());
    if (button == null) {
      return;
    }

    trigger.addActivatedListener(event -> {
      Game.audio().playSound(BUTTON_HIT, trigger);

      // Only snowballs are told that they hit a button; candy canes and Santa just press it.
      if (event.getEntity() instanceof SnowballProjectile proj) {
        proj.hitButton();
      }

      button.setActive(true);
    });

    // The first target that is a Door decides the outcome. With no positive duration the method
    // returns; otherwise the door's closing turns the button off. Later targets are not looked at.
    for (int mapId : trigger.getTargets()) {
      Door door = Game.world().environment().get(Door.class, mapId);
      if (door == null)
        continue;

      if (door.getDuration() <= 0)
        return;

      door.onClosed(() -> button.setActive(false));
      break;
    }
  }

  /**
   * Scans every Button in the current environment for one whose name equals the trigger's name,
   * skipping unnamed ones, and returns null if none match. The button must already be in the
   * environment when the trigger is loaded.
   */
  private static Button findTriggerProp(String triggerName) {
    Collection<Button> props = Game.world().environment().getEntities(Button.class);
    for (Button prop : props) {
      if (prop.getName() == null) {
        continue;
      }
      if (prop.getName().equals(triggerName)) {
        return prop;
      }
    }

    return null;
  }

  /**
   * The listener reads the projectile-only flag from the trigger being entered and the destination
   * from its first target id, then moves Santa or replaces a projectile. Events without an entity,
   * without a target, or with an unknown target trigger are ignored.
   */
  private void initializeTeleportTrigger(Trigger trigger) {
    trigger.addActivatedListener(event -> {
      if (event.getEntity() == null) {
        return;
      }

      boolean projectileOnly = event.getTrigger().getProperties().getBoolValue(CUSTOM_TELEPORT_PROP_PROJECTILE_ONLY);

      Optional<Integer> target = event.getTargets().stream().findFirst();
      if (!target.isPresent()) {
        return;
      }

      Trigger targetTrigger = Game.world().environment().getTrigger(target.get());
      if (targetTrigger == null) {
        return;
      }

      // This is the direction the entity faces at the destination; it is UNDEFINED when the target
      // trigger lacks the property.
      Direction triggerDirection = targetTrigger.getProperties().getEnumValue(CUSTOM_TELEPORT_PROP_DIRECTION, Direction.class, Direction.UNDEFINED);

      IEntity executor = event.getEntity();

      if (!projectileOnly) {
        // if teleport is projectile only, then we ignore all actors but the projectiles
        if (executor.equals(Santa.instance())) {
          // For example, if the last Santa teleport was 1500 ms ago, 1500 < 2000 and this entry is
          // ignored; from 2000 ms on, a teleport is allowed again.
          if (lastSantaTeleport != -1 && Game.time().since(lastSantaTeleport) < TELEPORT_SANTA_DELAY) {
            return;
          }

          // The timestamp is taken right after the teleport starts, while the actual move happens
          // TELEPORT_DURATION later.
          handleSantaTeleport(trigger, targetTrigger, triggerDirection);

          lastSantaTeleport = Game.loop().getTicks();
        }
      } else {
        // In projectile-only mode, Santa and every other non-projectile entity pass through
        // without effect.
        if (!(executor instanceof Projectile proj)) {
          return;
        }

        // if we just teleported a projectile, then we do not teleport anything else in order to prevent teleport loop
        if (lastProjectileTeleport != -1 && Game.time().since(lastProjectileTeleport) < TELEPORT_PROJECTILE_DELAY) {
          return;
        }

        // The split sound plays and the cooldown starts even for projectile types that
        // handleProjectileTeleport does not re-create.
        handleProjectileTeleport(proj, targetTrigger, triggerDirection);

        Game.audio().playSound(SnowballProjectile.SPLIT_1);
        lastProjectileTeleport = Game.loop().getTicks();
      }
    });
  }

  /**
   * Runs the Santa teleport in three stages. First, Santa is locked, centered on the source
   * trigger 5 pixels higher, and the effects start. After TELEPORT_DURATION he is hidden, moved to
   * the target and marked as no longer teleporting. TELEPORT_UNLOCK_SANTA_DELAY later, he is shown
   * and made controllable.
   */
  private void handleSantaTeleport(Trigger sourceTrigger, Trigger targetTrigger, Direction triggerDirection) {
    Santa.instance().setPlayerState(Santa.PlayerState.LOCKED);
    Santa.instance().setTeleporting(true);

    // center santa on source trigger
    Santa.instance().setLocation(sourceTrigger.getCenter().getX() - (Santa.instance().getWidth() / 2.0), sourceTrigger.getCenter().getY() - (Santa.instance().getHeight() / 2.0) - 5);

    // spawn emitter at trigger
    EmitterData teleportEmitter = EmitterLoader.get("teleport");
    // Without emitter data named "teleport", the particle effect is skipped, but the sound, shake
    // and move still happen.
    if (teleportEmitter != null) {
      Emitter emitter = new Emitter(teleportEmitter);
      emitter.setX(sourceTrigger.getX());
      emitter.setY(sourceTrigger.getY());

      emitter.setWidth(sourceTrigger.getWidth());
      emitter.setHeight(sourceTrigger.getHeight());
      emitter.data().setEmitterDuration(TELEPORT_DURATION);
      emitter.setRenderType(RenderType.OVERLAY);

      String teleportColor = sourceTrigger.getProperties().getStringValue("color");
      // A missing, empty or "blue" color gives the blue preset, and the four other names map to
      // their presets. A value starting with "#" is decoded directly, and any other value leaves
      // the emitter data's own color.
      if (teleportColor == null || teleportColor.isEmpty() || teleportColor.equals("blue")) {
        emitter.data().setColor(ColorHelper.decode(TELEPORT_COLOR_BLUE));
      } else if (teleportColor.equals("pink")) {
        emitter.data().setColor(ColorHelper.decode(TELEPORT_COLOR_PINK));
      } else if (teleportColor.equals("dark_blue")) {
        emitter.data().setColor(ColorHelper.decode(TELEPORT_COLOR_DARK_BLUE));
      } else if (teleportColor.equals("orange")) {
        emitter.data().setColor(ColorHelper.decode(TELEPORT_COLOR_ORANGE));
      } else if (teleportColor.equals("yellow")) {
        emitter.data().setColor(ColorHelper.decode(TELEPORT_COLOR_YELLOW));
      } else if (teleportColor.startsWith("#")) {
        emitter.data().setColor(ColorHelper.decode(teleportColor));
      }

      Game.world().environment().add(emitter);
    }

    Game.audio().playSound(TELEPORT_LOAD);

    // The shake lasts exactly as long as the wait before Santa is moved.
    Game.world().camera().shake(0.25, 0, TELEPORT_DURATION);

    Game.loop().perform(TELEPORT_DURATION, () -> {
      Game.audio().playSound(TELEPORT_1, Santa.instance());

      Santa.instance().setRenderType(RenderType.NONE);

      double x = targetTrigger.getLocation().getX();
      // Santa is placed height minus collision-box height above the target's y. For example, a 32
      // pixel tall sprite with a 12 pixel collision box lands 20 pixels above the trigger's y.
      double y = targetTrigger.getLocation().getY() - (Santa.instance().getHeight() - Santa.instance().getCollisionBoxHeight());

      Santa.instance().setLocation(x, y);

      // When the target has no DIRECTION property, Santa keeps his previous angle.
      if (triggerDirection != Direction.UNDEFINED) {
        Santa.instance().setAngle(triggerDirection.toAngle());
      }

      Santa.instance().setTeleporting(false);
      // For this wait Santa is no longer marked as teleporting, but he is still hidden and locked.
      Game.loop().perform(TELEPORT_UNLOCK_SANTA_DELAY, () -> {
        Santa.instance().setPlayerState(Santa.PlayerState.CONTROLLABLE);
        Santa.instance().setRenderType(RenderType.NORMAL);

        Game.audio().playSound(TELEPORT_2, Santa.instance());
      });
    });
  }

  /**
   * Re-creates the projectile at the destination. The old one is removed at once, and a new one of
   * the same kind is added TELEPORT_DURATION later, centered on the tile under the target
   * trigger's center. It flies along dir toward the tile MAX_TILEDIST tiles away in that
   * direction. Projectile types other than snowball and candy cane are left where they are.
   */
  private void handleProjectileTeleport(Projectile executor, Trigger targetTrigger, Direction dir) {
    int tileSize = Game.world().environment().getMap().getTileSize().width;

    float angle = dir.toAngle();

    Rectangle2D startTile = Game.world().environment().getMap().getOrientation().getBounds(MapUtilities.getTile(targetTrigger.getCenter()), Game.world().environment().getMap());

    Point2D startLocation = new Point2D.Double(startTile.getCenterX() - executor.getWidth() / 2.0, startTile.getCenterY() - executor.getHeight() / 2.0);

    Projectile newProjectile = null;
    if (executor instanceof SnowballProjectile) {
      // For example, with 16 pixel tiles and a MAX_TILEDIST of 5, the target is the tile 80 pixels
      // from the trigger center along the angle.
      Point targetTile = MapUtilities.getTile(GeometricUtilities.project(targetTrigger.getCenter(), angle, tileSize * SnowballProjectile.MAX_TILEDIST));

      // The target trigger takes the place that the throwing executor has in ThrowSnowballAbility.
      newProjectile = new SnowballProjectile(targetTrigger, startLocation, angle, targetTile);
    } else if (executor instanceof CandyCaneProjectile) {
      Point targetTile = MapUtilities.getTile(GeometricUtilities.project(targetTrigger.getCenter(), angle, tileSize * CandyCaneProjectile.MAX_TILEDIST));
      newProjectile = new CandyCaneProjectile(startLocation, angle, targetTile);
    }

    if (newProjectile != null) {
      Game.world().environment().remove(executor);

      // This effectively final copy is needed so the delayed lambda can capture the new
      // projectile.
      Projectile proj = newProjectile;
      Game.loop().perform(TELEPORT_DURATION, () -> Game.world().environment().add(proj));
    }
  }
}
