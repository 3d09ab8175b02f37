package de.welvaro.naughtyelves.ui;

import static de.welvaro.naughtyelves.GameDriver.await;
import static de.welvaro.naughtyelves.GameDriver.press;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.welvaro.litiengine.Game;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.progress.Campaign;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/**
 * The rules level selection rests on: campaigns with stats in the save are offered, levels up to
 * one past the completed ones; a level chosen after the selection was shown again loads once per
 * confirm, and without a map file it is the blank map.
 */
class LevelSelectionTest {
  private static final String SAVE = "<savegame player=\"santa\"><campaignStats>"
      + "<campaign name=\"CLASSIC\"><levels><level name=\"classic_1\"/><level name=\"classic_2\"/></levels></campaign>"
      + "<campaign name=\"GOTD\"><levels/></campaign></campaignStats></savegame>";

  @Test
  void theSaveDecidesWhatIsOffered() throws Exception {
    GameDriver.openLevelSelection(SAVE);
    LevelSelectionMenu selection = (LevelSelectionMenu) MenuScreen.instance().getComponents().stream().filter(LevelSelectionMenu.class::isInstance).findFirst().orElseThrow();
    SettingComponent campaign = (SettingComponent) selection.getSelection().getCellComponents().get(0);
    SettingComponent level = (SettingComponent) selection.getSelection().getCellComponents().get(1);

    assertArrayEquals(new String[] { "Classic", "Grinch of the Day" }, campaign.getSettingList());
    assertArrayEquals(new String[] { "Level 1", "Level 2", "Level 3" }, level.getSettingList());
    assertEquals("Level 3", level.getSelected());
    assertEquals(3, GameManager.getCurrentLevel());

    press(KeyEvent.VK_RIGHT);
    assertSame(GameManager.getCampaigns()[1], GameManager.getCurrentCampaign());
    assertArrayEquals(new String[] { "Level 1" }, level.getSettingList());
    press(KeyEvent.VK_LEFT);
    assertEquals(Campaign.CampaignName.CLASSIC, GameManager.getCurrentCampaign().getName());

    press(KeyEvent.VK_BACK_SPACE);
    press(KeyEvent.VK_ENTER);
    assertEquals("Level 3", level.getSelected());
    AtomicInteger loads = new AtomicInteger();
    Game.world().onLoaded(e -> loads.incrementAndGet());
    press(KeyEvent.VK_ENTER);
    await("level 3 is loaded", () -> GameManager.getState() == GameManager.GameState.INGAME_HELP, 5000);
    assertEquals(3, GameManager.getCurrentLevel());
    // One load from MainScreen.prepare and one from the confirm; the earlier showing adds none.
    assertEquals(2, loads.get());
    assertEquals(new Dimension(640, 368), Game.world().environment().getMap().getSizeInPixels());
  }
}
