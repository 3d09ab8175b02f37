/*
 * Shows a scaled ribbon image with a localized heading and, after unlock is called, the localized
 * name of what was unlocked in red, playing a sound on each unlock. Until the first unlock call,
 * render draws nothing, so the ribbon stays hidden.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.graphics.TextRenderer;
import de.welvaro.litiengine.gui.ImageComponent;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.litiengine.util.Imaging;

import java.awt.Graphics2D;

public class UnlockRibbon extends ImageComponent {

    private String unlockName;
    /**
     * Static, so the sound is loaded once and shared by every ribbon.
     */
    private static final Sound unlockSound = Resources.sounds().get("unlock.ogg");

    public UnlockRibbon(double x, double y) {
        super(x, y, Imaging.scale(Resources.images().get("unlock-background.png"), 3.0));
        this.setText(Resources.strings().get("ui_unlock"));
        this.setAutomaticLineBreaks(true);
        this.setFontSize(24f);
        this.setTextAlign(Align.CENTER);
    }

    @Override
    protected void initializeComponents() {
        super.initializeComponents();

        this.setTextValign(Valign.MIDDLE_TOP);
    }

    public void unlock(String unlockName) {
        // The argument is a string-resource key; the translated text is stored.
        this.unlockName = Resources.strings().get(unlockName);
        Game.audio().playSound(unlockSound);
    }

    @Override
    public void render(Graphics2D g) {
        // Hides the whole component, background included, until unlock runs.
        if (this.unlockName == null) {
            return;
        }

        super.render(g);
        g.setFont(UIConstants.UI_FONT.deriveFont(18f));
        g.setColor(UIConstants.COLOR_RED3);
        // Centers the name in the full bounding box, over the background.
        TextRenderer.render(g, this.unlockName, this.getBoundingBox(), Align.CENTER, Valign.MIDDLE, false);
    }
}
