// Stand-in for the engine's client settings, written only from the game's calls.
package de.welvaro.litiengine.configuration;

/**
 * Language, country and frames per second.
 */
@ConfigurationGroupInfo(prefix = "CLIENT_")
public class ClientConfiguration extends ConfigurationGroup {
  private String language = "en";
  private String country = "US";
  private int maxFps = 60;

  public String getLanguage() {
    return this.language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getCountry() {
    return this.country;
  }

  /**
   * A null country is kept as an empty one.
   */
  public void setCountry(String country) {
    this.country = country == null ? "" : country;
  }

  public int getMaxFps() {
    return this.maxFps;
  }

  public void setMaxFps(int maxFps) {
    this.maxFps = maxFps;
  }
}
