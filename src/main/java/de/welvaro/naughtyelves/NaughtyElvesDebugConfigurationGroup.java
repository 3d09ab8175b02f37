/*
 * Holds debug-only game settings that the configuration stores under the ELVES_DEBUG_ prefix: a
 * tile-metrics toggle, time and render scales that default to 1, and the skip-splash flag that
 * main reads.
 */
package de.welvaro.naughtyelves;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.configuration.ConfigurationGroup;
import de.welvaro.litiengine.configuration.ConfigurationGroupInfo;

@ConfigurationGroupInfo(prefix = "ELVES_DEBUG_", debug = true)
public class NaughtyElvesDebugConfigurationGroup extends ConfigurationGroup {
  private boolean statisticsTileMetrics;
  private int statisticsTimeScale = 1;
  private float statisticsRenderScale = 1;
  private boolean skipSplash ;

  public boolean isStatisticsTileMetrics() {
    // A stored true counts only while engine debug mode is also enabled.
    return Game.config().debug().isDebugEnabled() && statisticsTileMetrics;
  }

  public void setStatisticsTileMetrics(boolean statisticsTileMetrics) {
    this.statisticsTileMetrics = statisticsTileMetrics;
  }

  public int getStatisticsTimeScale() {
    return statisticsTimeScale;
  }

  public void setStatisticsTimeScale(int statisticsTimeScale) {
    this.statisticsTimeScale = statisticsTimeScale;
  }

  public float getStatisticsRenderScale() {
    return statisticsRenderScale;
  }

  public void setStatisticsRenderScale(float statisticsRenderScale) {
    this.statisticsRenderScale = statisticsRenderScale;
  }

  public boolean isSkipSplash() {
    return skipSplash;
  }

  public void setSkipSplash(boolean skipSplash) {
    this.skipSplash = skipSplash;
  }

}
