// Stand-in for the engine's debug settings, written only from the game's calls.
package de.welvaro.litiengine.configuration;

/**
 * Whether debugging is enabled; off by default.
 */
@ConfigurationGroupInfo(prefix = "DEBUG_", debug = true)
public class DebugConfiguration extends ConfigurationGroup {
  private boolean debugEnabled;

  public boolean isDebugEnabled() {
    return this.debugEnabled;
  }
}
