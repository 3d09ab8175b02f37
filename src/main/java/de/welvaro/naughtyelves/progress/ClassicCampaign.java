/*
 * Configures the fifteen-level classic campaign: which music track each level plays, how many
 * candy canes levels hold, achievements granted on finishing levels 5, 10 and 15, and how many
 * help screens some levels show.
 */
package de.welvaro.naughtyelves.progress;

import de.welvaro.naughtyelves.steam.Achievement;
import de.welvaro.naughtyelves.steam.Leaderboards;
import de.welvaro.naughtyelves.steam.SteamManager;

public class ClassicCampaign extends Campaign {

  public ClassicCampaign() {
    // The count 15 decides how many preview images the base constructor loads and which level
    // GameManager treats as the last.
    super(CampaignName.CLASSIC, 15);

    // Set the music that is played in each level
    this.getLevelLoadedActions().put(1, () -> GameManager.setMusic(1));
    this.getLevelLoadedActions().put(2, () -> GameManager.setMusic(5));
    this.getLevelLoadedActions().put(3, () -> GameManager.setMusic(2));
    this.getLevelLoadedActions().put(4, () -> GameManager.setMusic(1));
    this.getLevelLoadedActions().put(5, () -> GameManager.setMusic(3));
    this.getLevelLoadedActions().put(6, () -> GameManager.setMusic(10));
    this.getLevelLoadedActions().put(7, () -> GameManager.setMusic(4));
    this.getLevelLoadedActions().put(8, () -> GameManager.setMusic(3));
    this.getLevelLoadedActions().put(9, () -> GameManager.setMusic(6));
    this.getLevelLoadedActions().put(10, () -> GameManager.setMusic(13));
    this.getLevelLoadedActions().put(11, () -> GameManager.setMusic(9));
    this.getLevelLoadedActions().put(12, () -> GameManager.setMusic(14));
    this.getLevelLoadedActions().put(13, () -> GameManager.setMusic(7));
    this.getLevelLoadedActions().put(14, () -> GameManager.setMusic(8));
    this.getLevelLoadedActions().put(15, () -> {
      GameManager.setMusic(12);
      // The final level also looks up the playthrough-time leaderboard when it loads.
      SteamManager.findLeaderBoard(Leaderboards.PLAYTHROUGH_TIME);
    });

    // list which levels contain candy canes
    // and how many they contain
    this.getAmountOfCandyCanes().put(3, 3);
    this.getAmountOfCandyCanes().put(4, 2);
    this.getAmountOfCandyCanes().put(5, 3);
    this.getAmountOfCandyCanes().put(6, 1);
    this.getAmountOfCandyCanes().put(7, 2);
    this.getAmountOfCandyCanes().put(8, 2);
    this.getAmountOfCandyCanes().put(9, 2);
    this.getAmountOfCandyCanes().put(10, 3);
    this.getAmountOfCandyCanes().put(12, 3);
    this.getAmountOfCandyCanes().put(13, 4);
    this.getAmountOfCandyCanes().put(14, 4);
    this.getAmountOfCandyCanes().put(15, 4);

    // add achievements for finishing levels
    this.getEndLevelActions().put(5, () -> SteamManager.grantAchievement(Achievement.ACH_FINISH_LEVEL5));
    this.getEndLevelActions().put(10, () -> SteamManager.grantAchievement(Achievement.ACH_FINISH_LEVEL10));
    this.getEndLevelActions().put(15, () -> SteamManager.grantAchievement(Achievement.ACH_FINISH_LEVEL15));

    // initializes the help texts
    this.initializeHelpComponents(1, 4);
    this.initializeHelpComponents(3, 3);
    this.initializeHelpComponents(4, 1);
    this.initializeHelpComponents(5, 3);
    this.initializeHelpComponents(7, 2);
    this.initializeHelpComponents(9, 2);
    this.initializeHelpComponents(10, 2);
    this.initializeHelpComponents(11, 2);

  }
}
