package de.welvaro.naughtyelves.statistics;

import static de.welvaro.naughtyelves.GameDriver.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.welvaro.litiengine.Game;
import de.welvaro.naughtyelves.GameDriver;
import de.welvaro.naughtyelves.graphics.DynamicPositionLockCamera;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.ui.MainScreen;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Job 16's heat map: with tile metrics on, level 1 skips its help, frees the camera over the map's
 * centre at the configured scales and counts and draws the tiles the elves reach.
 */
class TileStatisticsTest {
  @Test
  void elvesPathsBecomeAHeatMap() throws Exception {
    GameDriver.openLevelSelection(null, "DEBUG_debugEnabled=true", "ELVES_DEBUG_statisticsTileMetrics=true", "ELVES_DEBUG_statisticsTimeScale=3",
        "ELVES_DEBUG_statisticsRenderScale=2");
    GameDriver.press(KeyEvent.VK_ENTER);
    await("the elves reach tiles", () -> TileStatistics.getMaxTileValue() > 1, 15000);

    assertNull(GameManager.getCurrentCampaign().getCurrentHelpComponent());
    assertFalse(Game.world().camera() instanceof DynamicPositionLockCamera);
    assertEquals(Game.world().environment().getCenter(), Game.world().camera().getFocus());
    assertEquals(2f, Game.world().camera().getRenderScale());

    BufferedImage frame = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = frame.createGraphics();
    MainScreen.instance().render(g);
    g.dispose();
    // Counts clearly coloured pixels: the heat map's tiles stay so under any daytime light, the
    // dark ground does not.
    int saturated = 0;
    for (int x = 0; x < 1280; x += 2) {
      for (int y = 0; y < 720; y += 2) {
        int rgb = frame.getRGB(x, y);
        int max = Math.max(rgb >> 16 & 0xff, Math.max(rgb >> 8 & 0xff, rgb & 0xff));
        int min = Math.min(rgb >> 16 & 0xff, Math.min(rgb >> 8 & 0xff, rgb & 0xff));
        if (max - min > 40) {
          saturated++;
        }
      }
    }
    assertFalse(saturated == 0, "coloured tiles are drawn");
  }
}
