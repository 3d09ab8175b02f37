/*
 * One test starts at Classic level 15 from a save with 14 levels done, throws once and times how
 * long it takes until the end-game menu shows. It then checks the door, camera, campaign time and
 * the unlock, returns to the main menu, picks the second campaign in the level selection and times
 * that campaign's end too. Menus are reached by index in each screen's component list: 1 is the
 * end-game menu, 9 the unlock ribbon, 2 the level selection.
 */
package de.welvaro.naughtyelves.progress;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.press;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.entities.Door;
import de.welvaro.naughtyelves.graphics.DynamicPositionLockCamera;
import de.welvaro.naughtyelves.ui.LevelSelectionMenu;
import de.welvaro.naughtyelves.ui.MainScreen;
import de.welvaro.naughtyelves.ui.MenuScreen;
import de.welvaro.naughtyelves.ui.SettingComponent;

import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

/**
 * Job 14: finishing Classic level 15 opens the end door, shows the END-GAME-PROP and after 8 s
 * the end-game menu, and unlocks the second campaign once; finishing its last level shows the
 * end-game menu after 5 s.
 */
class CampaignEndTest {
  /**
   * Only Space is held, so the snowball flies in the direction Santa faces when the level starts.
   */
  private static void knockOutTheElfAndAwaitTheEnd(long timeoutMs) {
    GameDriver.hold(KeyEvent.VK_SPACE, 100);
    // Both conditions are required: the ENDED state and a visible end-game menu.
    await("the end-game menu shows", () -> GameManager.getState() == GameManager.GameState.ENDED && MainScreen.instance().getComponents().get(1).isVisible(), timeoutMs);
  }

  @Test
  void bothCampaignsEnd() throws Exception {
    GameDriver.playLevel(GameDriver.classicSave(14));
    assertEquals(15, GameManager.getCurrentLevel());
    Door endDoor = Game.world().environment().getEntities(Door.class).iterator().next();

    long start = System.currentTimeMillis();
    knockOutTheElfAndAwaitTheEnd(12000);
    // More than 8 s from the throw to the menu.
    assertTrue(System.currentTimeMillis() - start > 8000);
    assertEquals(RenderType.NONE, endDoor.getRenderType());
    // At the end the camera stays fixed on (240, 128).
    assertEquals(new Point2D.Double(240, 128), ((DynamicPositionLockCamera) Game.world().camera()).getStaticFocus());
    assertTrue(ScoreManager.getCampaignTime() > 0);
    // The unlock runs on the loop thread right after the end-game menu is shown.
    await("the second campaign is unlocked", () -> ScoreManager.getSave().getStats(Campaign.CampaignName.GOTD) != null, 1000);
    await("the unlock ribbon shows", () -> MainScreen.instance().getComponents().get(9).isVisible(), 2000);
    // Unlocking a campaign that is already unlocked adds no second entry: there are still two
    // campaign stats.
    GameManager.unlockCampaign(Campaign.CampaignName.GOTD);
    assertEquals(2, ScoreManager.getSave().getCampaignStats().size());

    // Enter on the end-game menu returns to the main menu; the 400 ms sleep after it lets the menu
    // take input.
    press(KeyEvent.VK_ENTER);
    await("the main menu is back", () -> GameManager.getState() == GameManager.GameState.MENU && !MenuScreen.instance().isSuspended(), 3000);
    GameDriver.sleep(400);
    press(KeyEvent.VK_ENTER);
    LevelSelectionMenu selection = (LevelSelectionMenu) MenuScreen.instance().getComponents().get(2);
    // The first cell of the level selection chooses the campaign; both campaigns are offered after
    // the unlock.
    SettingComponent campaigns = (SettingComponent) selection.getSelection().getCellComponents().get(0);
    assertArrayEquals(new String[] { "Classic", "Grinch of the Day" }, campaigns.getSettingList());
    // Right moves the campaign setting to its second entry, and Enter plays that campaign's first
    // offered level.
    press(KeyEvent.VK_RIGHT);
    press(KeyEvent.VK_ENTER);
    await("the second campaign's level is played", () -> GameManager.getState() == GameManager.GameState.INGAME, 5000);
    assertEquals(Campaign.CampaignName.GOTD, GameManager.getCurrentCampaign().getName());

    start = System.currentTimeMillis();
    knockOutTheElfAndAwaitTheEnd(8000);
    // More than 5 s from the throw to the menu in the second campaign.
    assertTrue(System.currentTimeMillis() - start > 5000);
  }
}
