/*
 * Holds one player's saved progress as an XML document rooted at "savegame". The player name is
 * stored as an attribute, followed by the last save time and a wrapped list of per-campaign stats.
 * ScoreManager reads and writes this object and adds campaign and level entries to it as needed.
 */
package de.welvaro.naughtyelves.progress;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@XmlRootElement(name = "savegame")
public class SaveGame {

  @XmlAttribute
  private String player;

  @XmlElement
  private Date lastSave;

  @XmlElementWrapper(name = "campaignStats")
  @XmlElement(name = "campaign")
  private List<CampaignStat> campaignStats;

  /**
   * JAXB needs a no-argument constructor to read the XML, and starting with an empty list lets a
   * brand-new save have campaigns appended to it.
   */
  public SaveGame() {
    this.campaignStats = new ArrayList<>();
  }

  public SaveGame(String playerName){
    this();
    this.setPlayer(playerName);
  }

  /**
   * Both lookups must find an entry. If the current campaign has none yet, the first lookup
   * returns null before the level is looked up; saveGame creates both entries.
   */
  public LevelStat getCurrentLevelStats() {
    return this.getStats(GameManager.getCurrentCampaign().getName()).getStats(GameManager.getCurrentLevelName());
  }

  public String getPlayer() {
    return this.player;
  }

  protected void setPlayer(String player) {
    this.player = player;
  }

  public Date getLastSave() {
    return this.lastSave;
  }

  protected void setLastSave(Date lastSave) {
    this.lastSave = lastSave;
  }

  public List<CampaignStat> getCampaignStats() {
    return this.campaignStats;
  }

  /**
   * Returns the first entry whose name is the same reference, or null if none matches yet;
   * saveGame relies on that null to create the entry.
   */
  public CampaignStat getStats(Campaign.CampaignName campaignName) {
    return this.getCampaignStats().stream().filter(s -> s.getName() == campaignName).findFirst().orElse(null);
  }
}
