/*
 * Door prop with static collision that opens on a "toggle" message and can close itself again
 * after a set duration. While it is open it is invisible and is taken out of the physics engine;
 * closing restores both and then runs an optional callback. update() checks the elapsed time since
 * the door opened and calls close().
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.entities.Prop;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.physics.Collision;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;

import java.awt.geom.Point2D;

public class Door extends Prop implements IUpdateable {
    public static final String TOGGLE = "toggle";

    private static final Sound CLOSE_SOUND = Resources.sounds().get("door-closed.ogg");
    private static final Sound OPEN_SOUND = Resources.sounds().get("door-open.ogg");
    /**
     * Only one callback is kept; a second onClosed call replaces it.
     */
    private Runnable closedCallback;
    /**
     * Doors start closed, so the first toggle opens them.
     */
    private boolean isClosed = true;
    /**
     * A duration of 0 turns off auto-closing.
     */
    private int duration;
    private long lastOpened;

    public Door(Point2D location, String spritesheetName, int duration) {
        super(location, spritesheetName);
        this.setCollisionType(Collision.STATIC);
        this.setDuration(duration);
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String sendMessage(Object sender, String message) {
        // Only a closed door reacts; toggling an open door returns null and does not close it.
        if (message != null && message.equals(TOGGLE) && this.isClosed) {
            this.open();
            return "opened";
        }

        return null;
    }

    @Override
    public void update() {
        if (this.duration == 0) {
            return;
        }

        // Closes once the time since lastOpened reaches the duration, e.g. 3000 means three
        // seconds after opening.
        if (!this.isClosed && Game.time().since(this.lastOpened) >= this.duration) {
            this.close();
        }
    }

    public void close() {
        // Returns early so the sound and callback do not repeat on an already closed door.
        if (this.isClosed) {
            return;
        }

        this.setRenderType(RenderType.NORMAL);
        this.setCollision(true);
        // Re-adding the door to physics restores its blocking collision after open() removed it.
        Game.physics().add(this);
        Game.audio().playSound(CLOSE_SOUND, this);
        this.isClosed = true;

        if (this.closedCallback != null) {
            this.closedCallback.run();
        }
    }

    public void open() {
        this.setCollision(false);
        this.setRenderType(RenderType.NONE);
        Game.physics().remove(this);
        Game.audio().playSound(OPEN_SOUND, this);
        this.isClosed = false;
        // Records the opening tick that update() measures the duration against.
        this.lastOpened = Game.loop().getTicks();
    }

    public void onClosed(Runnable closedCallback) {
        this.closedCallback = closedCallback;
    }
}
