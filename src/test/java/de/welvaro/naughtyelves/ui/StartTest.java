/*
 * Starts the game with no arguments and follows it from the splash screen to the main menu. At
 * first the title is set, the splash screen runs and the menu is suspended. Within 16 s the menu
 * takes over with a visible ElvesMenu of four entries, and snow appears over it within 1 s.
 */
package de.welvaro.naughtyelves.ui;

import static de.welvaro.naughtyelves.GameDriver.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.Game;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.graphics.SnowEmitter;

import org.junit.jupiter.api.Test;

/**
 * Job 1: the game starts with its title, plays the two splash stages, then shows the main menu.
 */
class StartTest {
  @Test
  void splashStagesLeadToTheMainMenu() throws Exception {
    GameDriver.start();

    assertEquals("Naughty Elves - Santa's Snowball Fight v1.1.0", Game.info().getTitle());
    assertFalse(SplashScreen.instance().isSuspended());
    assertTrue(MenuScreen.instance().isSuspended());

    // Up to 16000 ms are allowed for both splash stages to pass.
    await("the menu shows after the splash", () -> !MenuScreen.instance().isSuspended(), 16000);
    assertTrue(SplashScreen.instance().isSuspended());
    // The visible ElvesMenu must hold exactly four entries.
    assertEquals(4, MenuScreen.instance().getComponents().stream().filter(ElvesMenu.class::isInstance).map(ElvesMenu.class::cast)
        .filter(ElvesMenu::isVisible).findFirst().orElseThrow().getCellComponents().size());
    await("snow falls over the menu", () -> Game.world().environment() != null && !Game.world().environment().getEntities(SnowEmitter.class).isEmpty(), 1000);
  }
}
