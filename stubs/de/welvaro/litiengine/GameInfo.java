// Stand-in for the engine's game information, written only from the game's calls.
package de.welvaro.litiengine;

/**
 * Name, subtitle and version of the game; the window title is made from them.
 */
public class GameInfo {
  private String name = "";
  private String subTitle = "";
  private String version = "";

  public void setName(String name) {
    this.name = name;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  /**
   * E.g. "Naughty Elves - A Christmas game v1.1.0".
   */
  public String getTitle() {
    return this.name + " - " + this.subTitle + " " + this.version;
  }
}
