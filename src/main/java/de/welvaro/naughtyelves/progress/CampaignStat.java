/*
 * Maps one campaign's saved progress to XML through JAXB: the campaign name is kept as a string
 * attribute and each LevelStat as a level element inside a levels wrapper.
 */
package de.welvaro.naughtyelves.progress;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlRootElement
public class CampaignStat {

  @XmlAttribute
  private String name;
  @XmlElementWrapper(name = "levels")
  @XmlElement(name = "level")
  private final List<LevelStat> levelStats;

  /**
   * JAXB uses this no-argument constructor when unmarshalling.
   */
  private CampaignStat() {
    this.levelStats = new ArrayList<>();
  }

  public CampaignStat(Campaign.CampaignName name) {
    this();
    this.setName(name);    
  }

  public List<LevelStat> getLevelStats() {
    return this.levelStats;
  }

  public Campaign.CampaignName getName() {
    // Enum.valueOf throws unless the stored string exactly matches a constant name.
    return Campaign.CampaignName.valueOf(this.name);
  }

  protected void setName(Campaign.CampaignName name) {
    this.name = name.name();
  }
  
  public LevelStat getStats(String levelName) {
    // Returns the first LevelStat whose name equals levelName, or null if none matches.
    return this.getLevelStats().stream().filter(s -> s.getName().equals(levelName)).findFirst().orElse(null);
  }
}
