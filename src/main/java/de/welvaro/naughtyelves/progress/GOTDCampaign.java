/*
 * Configures the single-level GOTD campaign with two candy canes and music track 11.
 */
package de.welvaro.naughtyelves.progress;

public class GOTDCampaign extends Campaign {
  public GOTDCampaign() {
    super(CampaignName.GOTD, 1);

    this.getAmountOfCandyCanes().put(1, 2);
    this.getLevelLoadedActions().put(1, () -> GameManager.setMusic(11));
  }
}
