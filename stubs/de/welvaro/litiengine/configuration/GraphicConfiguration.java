// Stand-in for the engine's graphic settings, written only from the game's calls.
package de.welvaro.litiengine.configuration;

/**
 * The graphic quality.
 */
@ConfigurationGroupInfo(prefix = "GFX_")
public class GraphicConfiguration extends ConfigurationGroup {
  private Quality graphicQuality = Quality.HIGH;

  public Quality getGraphicQuality() {
    return this.graphicQuality;
  }

  public void setGraphicQuality(Quality graphicQuality) {
    this.graphicQuality = graphicQuality;
  }
}
