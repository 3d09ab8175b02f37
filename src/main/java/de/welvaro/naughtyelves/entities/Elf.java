/*
 * Elf creature that is steered by an ElfController and drops a present when knocked out. Its death
 * handler lays the body on the ground with a smaller collision box, counts the knockout, and makes
 * Santa laugh. Getting hit plays a throttled sound, and eating candy sets flags and starts the
 * controller's stun.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.entities.CombatInfo;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.litiengine.entities.ICollisionEntity;
import de.welvaro.litiengine.entities.MovementInfo;
import de.welvaro.litiengine.entities.Trigger;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.geom.Ellipse2D;

@MovementInfo(velocity = 20f)
@CombatInfo(hitpoints = 10)
public class Elf extends Creature {
    /**
     * Minimum gap between two hit sounds, shared by all elves.
     */
    private static final int DELAY_BETWEEN_HIT_SOUNDS = 250; // Milliseconds

    private static final Sound[] DEATH_SOUNDS = {
            Resources.sounds().get("elf-dead.ogg"), Resources.sounds().get("elf-dead2.ogg"),
            Resources.sounds().get("elf-dead3.ogg"), Resources.sounds().get("elf-dead4.ogg"),
            Resources.sounds().get("elf-dead5.ogg"), Resources.sounds().get("elf-dead6.ogg"),
            Resources.sounds().get("elf-dead7.ogg"), Resources.sounds().get("elf-dead8.ogg"),
            Resources.sounds().get("elf-dead9.ogg"), Resources.sounds().get("elf-dead10.ogg"),
            Resources.sounds().get("elf-dead11.ogg"), Resources.sounds().get("elf-dead12.ogg"),
            Resources.sounds().get("elf-dead13.ogg"), Resources.sounds().get("elf-dead14.ogg"),
            Resources.sounds().get("elf-dead15.ogg"),
    };

    private static final Sound[] HIT_SOUNDS = {
            Resources.sounds().get("elf-hitfx-1.ogg"), Resources.sounds().get("elf-hitfx-2.ogg"),
            Resources.sounds().get("elf-hitfx-3.ogg"), Resources.sounds().get("elf-hitfx-4.ogg"),
            Resources.sounds().get("elf-hitfx-5.ogg"),
    };

    /**
     * Static, so the throttle applies across every elf, not per elf.
     */
    private static long lastHit;
    /**
     * consumingCandy is true only during the stun; candyEaten stays true once the elf has eaten
     * any candy.
     */
    private boolean consumingCandy, candyEaten;

    public Elf() {
        this.addController(new ElfController(this));
        // Death handler: the corpse renders on the ground layer with a 7 px, middle-aligned
        // collision box, and the present spawns at the elf's center.
        this.onDeath(c -> {
            this.setRenderType(RenderType.GROUND);
            this.setCollisionBoxValign(Valign.MIDDLE);
            this.setCollisionBoxHeight(7);
            Present present = new Present(this.getCenter());
            ScoreManager.countKnockout(this);
            Game.audio().playSound(Game.random().choose(DEATH_SOUNDS), this);
            Game.world().environment().add(present);
            Santa.instance().laugh();
        });
    }

    @Override
    public void hit(int damage) {
        super.hit(damage);
        // With the 250 ms gap, hits on several elves in the same burst give only one sound.
        if (Game.time().since(lastHit) > DELAY_BETWEEN_HIT_SOUNDS) {
            Game.audio().playSound(Game.random().choose(HIT_SOUNDS), this);
            lastHit = Game.loop().getTicks();
        }
    }

    /**
     * Does not call the base rule; it only filters out elves, candy canes and triggers.
     */
    @Override
    public boolean canCollideWith(ICollisionEntity otherEntity) {
        // don't collide with other elves, candy canes or triggers
        return !(otherEntity instanceof Elf) && !(otherEntity instanceof CandyCaneProjectile) && !(otherEntity instanceof Trigger);
    }

    public boolean isConsumingCandy() {
        return this.consumingCandy;
    }

    public void setConsumingCandy(boolean consumingCandy) {
        // candyEaten is never reset to false here, so it records whether the elf ever ate candy.
        if (consumingCandy) {
            this.candyEaten = true;
        }

        this.consumingCandy = consumingCandy;
        // Only the true case notifies the controller; the controller itself calls this with false
        // once the stun ends.
        if (this.isConsumingCandy()) {
            this.getController(ElfController.class).consumeCandy();
        }
    }

    /**
     * Ellipse inscribed in the collision box, so hits near the corners of the box miss.
     */
    @Override
    public Ellipse2D getHitBox() {
        return new Ellipse2D.Double(this.getCollisionBox().getX(), this.getCollisionBox().getY(), this.getCollisionBox().getWidth(),
                this.getCollisionBox().getHeight());
    }

    protected boolean candyEaten() {
        return this.candyEaten;
    }
}
