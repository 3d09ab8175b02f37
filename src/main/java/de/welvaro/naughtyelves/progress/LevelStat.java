/*
 * Holds the saved statistics of one level as a JAXB-mapped XML element: the level name is an
 * attribute and every counter, time and score is a child element. Instances live in a
 * CampaignStat's level list and are found by name through CampaignStat.getStats. Setters are
 * protected, so only classes in this package or subclasses can change the values.
 */
package de.welvaro.naughtyelves.progress;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LevelStat {
  /**
   * Must equal the name passed to CampaignStat.getStats for a lookup to find this entry;
   * String.equals makes the match case-sensitive.
   */
  @XmlAttribute
  private String name;

  // Playthroughs
  @XmlElement
  private int timesPlayed;
  // Level
  @XmlElement
  private long bestTime;
  /**
   * Least and most fields start at 0 in a new LevelStat, so a least value reads 0 until something
   * sets it.
   */
  @XmlElement
  private int leastSnowballsThrown;
  @XmlElement
  private int leastSnowballsMissed;
  @XmlElement
  private int mostSnowballsThrown;
  @XmlElement
  private int mostSnowballsMissed;
  /**
   * Totals are plain ints that their setters overwrite, not add to; any accumulation happens in
   * the caller.
   */
  @XmlElement
  private int totalSnowballsThrown;
  @XmlElement
  private int totalSnowballsMissed;
  @XmlElement
  private int leastCandyThrown;
  @XmlElement
  private int leastCandyWasted;
  @XmlElement
  private int mostCandyThrown;
  @XmlElement
  private int mostCandyWasted;
  @XmlElement
  private int totalCandyThrown;
  @XmlElement
  private int totalCandyWasted;
  // Candles
  @XmlElement
  private int leastCandlesHit; // each playthrough
  @XmlElement
  private int mostCandlesHit; // each playthrough
  @XmlElement
  private int totalCandlesHit;
  // Streak
  @XmlElement
  private int longestStreak;
  @XmlElement
  private int bestScore;
  public String getName() {
    return name;
  }

  /**
   * JAXB uses this no-argument constructor while unmarshalling; name stays null until the
   * attribute is read.
   */
  private LevelStat() {}

  /**
   * Every statistic starts at 0; only the name is set.
   */
  public LevelStat(String level) {
    this.setName(level);
  }

  protected void setName(String name) {
    this.name = name;
  }

  public int getMostSnowballsThrown() {
    return mostSnowballsThrown;
  }

  protected void setMostSnowballsThrown(int mostSnowballsThrown) {
    this.mostSnowballsThrown = mostSnowballsThrown;
  }

  public int getMostSnowballsMissed() {
    return mostSnowballsMissed;
  }

  protected void setMostSnowballsMissed(int mostSnowballsMissed) {
    this.mostSnowballsMissed = mostSnowballsMissed;
  }

  public int getTotalSnowballsThrown() {
    return totalSnowballsThrown;
  }

  protected void setTotalSnowballsThrown(int totalSnowballsThrown) {
    this.totalSnowballsThrown = totalSnowballsThrown;
  }

  public int getTotalSnowballsMissed() {
    return totalSnowballsMissed;
  }

  protected void setTotalSnowballsMissed(int totalSnowballsMissed) {
    this.totalSnowballsMissed = totalSnowballsMissed;
  }

  public int getLeastCandyThrown() {
    return leastCandyThrown;
  }

  protected void setLeastCandyThrown(int leastCandyThrown) {
    this.leastCandyThrown = leastCandyThrown;
  }

  public int getLeastCandyWasted() {
    return leastCandyWasted;
  }

  protected void setLeastCandyWasted(int leastCandyWasted) {
    this.leastCandyWasted = leastCandyWasted;
  }

  public int getMostCandyThrown() {
    return mostCandyThrown;
  }

  protected void setMostCandyThrown(int mostCandyThrown) {
    this.mostCandyThrown = mostCandyThrown;
  }

  public int getMostCandyWasted() {
    return mostCandyWasted;
  }

  protected void setMostCandyWasted(int mostCandyWasted) {
    this.mostCandyWasted = mostCandyWasted;
  }

  public int getTotalCandyThrown() {
    return totalCandyThrown;
  }

  protected void setTotalCandyThrown(int totalCandyThrown) {
    this.totalCandyThrown = totalCandyThrown;
  }

  public int getTotalCandyWasted() {
    return totalCandyWasted;
  }

  protected void setTotalCandyWasted(int totalCandyWasted) {
    this.totalCandyWasted = totalCandyWasted;
  }

  public int getTimesPlayed() {
    return timesPlayed;
  }

  /**
   * Replaces the count rather than incrementing it.
   */
  protected void setTimesPlayed(int timesPlayed) {
    this.timesPlayed = timesPlayed;
  }

  public long getBestTime() {
    return bestTime;
  }

  /**
   * Stores the value as given; comparing against the previous best is left to the caller.
   */
  protected void setBestTime(long bestTime) {
    this.bestTime = bestTime;
  }

  public int getLeastSnowballsThrown() {
    return leastSnowballsThrown;
  }

  protected void setLeastSnowballsThrown(int leastSnowballsThrown) {
    this.leastSnowballsThrown = leastSnowballsThrown;
  }

  public int getLeastSnowballsMissed() {
    return leastSnowballsMissed;
  }

  protected void setLeastSnowballsMissed(int leastSnowballsMissed) {
    this.leastSnowballsMissed = leastSnowballsMissed;
  }

  public int getLongestStreak() {
    return longestStreak;
  }

  protected void setLongestStreak(int longestStreak) {
    this.longestStreak = longestStreak;
  }

  public int getLeastCandlesHit() {
    return leastCandlesHit;
  }

  protected void setLeastCandlesHit(int leastCandlesHit) {
    this.leastCandlesHit = leastCandlesHit;
  }

  public int getMostCandlesHit() {
    return mostCandlesHit;
  }

  protected void setMostCandlesHit(int mostCandlesHit) {
    this.mostCandlesHit = mostCandlesHit;
  }

  public int getTotalCandlesHit() {
    return totalCandlesHit;
  }

  protected void setTotalCandlesHit(int totalCandlesHit) {
    this.totalCandlesHit = totalCandlesHit;
  }

  public int getBestScore() {
    return bestScore;
  }

  /**
   * Likewise stores the score as given, with no comparison to the current best.
   */
  protected void setBestScore(int bestScore) {
    this.bestScore = bestScore;
  }
}
