/*
 * Button prop that switches between two sprite sheets, "button" and "buttonactive", depending on
 * its active flag.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.entities.AnimationInfo;
import de.welvaro.litiengine.entities.EntityInfo;
import de.welvaro.litiengine.entities.ICollisionEntity;
import de.welvaro.litiengine.entities.Prop;
import de.welvaro.litiengine.entities.Trigger;
import de.welvaro.litiengine.graphics.RenderType;

@EntityInfo(renderType = RenderType.NORMAL)
@AnimationInfo(spritePrefix = "prop-button")
public class Button extends Prop {
    /**
     * Starts false, so a new button reports the "button" sheet until setActive(true) is called.
     */
    private boolean active;

    public Button(final String spritesheetName) {
        super(spritesheetName);
    }

    /**
     * Keeps the base collision rules but always refuses triggers.
     */
    @Override
    public boolean canCollideWith(final ICollisionEntity otherEntity) {
        // don't collide with triggers
        return super.canCollideWith(otherEntity) && !(otherEntity instanceof Trigger);
    }

    /**
     * Derives the name from the active flag rather than the stored sheet, so it matches setActive
     * even if the sheet was set another way.
     */
    @Override
    public String getSpritesheetName() {
        return this.isActive() ? "buttonactive" : "button";
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(final boolean active) {
        this.active = active;
        // Also stores the matching sheet, so the stored value agrees with getSpritesheetName.
        this.setSpritesheetName(active ? "buttonactive" : "button");
    }
}
