/*
 * Two-entry menu whose focus indices are 0 for continue and 1 for exit, as passed to onConfirm
 * consumers. It paints the menu background behind its cells only when built with renderBg true.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.resources.Resources;

import java.awt.Graphics2D;

public class EndLevelMenu extends ElvesMenu {

    private boolean renderBackGround;

    protected EndLevelMenu(double x, double y, double width, double height, boolean renderBg) {
        super(x, y, width, height, Resources.strings().get("ui_continue"), Resources.strings().get("ui_exit"));

        this.renderBackGround = renderBg;
    }

    @Override
    protected void initializeComponents() {
        super.initializeComponents();
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    public void render(Graphics2D g) {
        if (this.renderBackGround) {
            MainScreen.renderMenuBg(g);
        }

        super.render(g);
    }
}
