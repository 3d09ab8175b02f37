/*
 * Lets the player choose a campaign and a level in two setting rows below a square preview image.
 * Showing the menu fills the campaign list from the save; choosing a campaign rebuilds the level
 * list from the progress stored for it, and each choice updates the preview. Confirming displays
 * the MAIN screen and loads the selected campaign and level.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.gui.GuiComponent;
import de.welvaro.litiengine.gui.ImageComponent;
import de.welvaro.litiengine.gui.ImageScaleMode;
import de.welvaro.litiengine.util.MathUtilities;
import de.welvaro.naughtyelves.progress.Campaign;
import de.welvaro.naughtyelves.progress.CampaignStat;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.stream.IntStream;

public class LevelSelectionMenu extends GuiComponent {
  private ImageComponent preview;
  private ElvesMenu selection;
  /**
   * Row indices of the two setting cells in the selection menu.
   */
  private static final int SELECTION_CAMPAIGN = 0;
  private static final int SELECTION_LEVEL = 1;

  /**
   * Cleared on hide, so the lists are rebuilt from the save every time the menu is shown again.
   */
  private boolean settingsInitialized;
  private boolean handlersRegistered;

  public LevelSelectionMenu(double x, double y, double width) {
    // Width is passed as height too, so the component is square.
    super(x, y, width, width);
  }

  @Override
  public void render(Graphics2D g) {
    MainScreen.renderMenuBg(g);

    super.render(g);
  }

  @Override
  protected void initializeComponents() {
    super.initializeComponents();

    this.preview = new ImageComponent(this.getX(), this.getY(), getWidth(), getWidth());
    this.preview.setImageAlign(Align.CENTER);
    this.preview.setImageValign(Valign.MIDDLE);
    this.preview.setImageScaleMode(ImageScaleMode.FIT);

    // Two unlabeled rows, each 2/10 of the height; their cells are cast to SettingComponent when
    // the menu is shown.
    this.selection = new ElvesMenu(getX(), getY() - getHeight() * 2 / 10.0, getWidth(), getHeight(), new String[2]);
    this.selection.setRowHeight(getHeight() * 2 / 10.0);
    this.selection.setYOffset(getHeight());

    this.getComponents().add(preview);
    this.getComponents().add(selection);
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible && !settingsInitialized) {
      this.initSettingValues();
    } else if (!visible && settingsInitialized) {
      settingsInitialized = false;
    }
  }

  private void initSettingValues() {
    SettingComponent campaign = (SettingComponent) selection.getCellComponents().get(SELECTION_CAMPAIGN);
    SettingComponent level = (SettingComponent) selection.getCellComponents().get(SELECTION_LEVEL);

    // Without any campaign stats only the first campaign is offered and selected; otherwise only
    // campaigns that have stats are listed.
    if (ScoreManager.getSave().getCampaignStats().isEmpty()) {
      campaign.setSettingList(GameManager.getCampaigns()[0].getLocalizedName());
      GameManager.selectCampaign(0);
    } else {
      campaign.setSettingList(Arrays.stream(GameManager.getCampaigns()).filter(c -> ScoreManager.getSave().getStats(c.getName()) != null).map(Campaign::getLocalizedName).toArray(String[]::new));
    }

    // The handlers are registered on the first showing only, so a later showing adds none.
    if (!handlersRegistered) {
      campaign.onSettingSelected(s -> {
        GameManager.selectCampaign(s);
        updateLevelOptions();
        updateSelection();
      });

      level.onSettingSelected(l -> {
        // The level list starts with "Level 1" at index 0, so the index is shifted by one.
        GameManager.selectLevel(l + 1);
        updateSelection();
      });

      this.selection.onConfirm(l -> {
        Game.screens().display("MAIN");
        GameManager.loadLevel(GameManager.getCurrentCampaign(), GameManager.getCurrentLevel());
      });
      handlersRegistered = true;
    }

    // Selection starts on the first listed campaign each time the menu is shown.
    campaign.selectSetting(0);

    settingsInitialized = true;
  }

  public void updateSelection() {
    this.preview.setImage(GameManager.getCurrentCampaign().getLevelPreviews().get(GameManager.getCurrentLevel()));
  }

  private void updateLevelOptions() {
    SettingComponent level = (SettingComponent) this.selection.getCellComponents().get(SELECTION_LEVEL);
    CampaignStat campaignStat = ScoreManager.getSave().getStats(GameManager.getCurrentCampaign().getName());
    // Unlocked levels are the number of level stats plus one, clamped to the campaign's level
    // count. Three stats in a five-level campaign give 4, five stats stay at 5, and missing stats
    // give 1.
    int maxLevel = campaignStat != null && !campaignStat.getLevelStats().isEmpty() ? MathUtilities.clamp(campaignStat.getLevelStats().size() + 1, 1, GameManager.getCurrentCampaign().getNumberOfLevels()) : 1;
    level.setSettingList(IntStream.rangeClosed(1, maxLevel).boxed().map(i -> String.format("Level %d", i)).toArray(String[]::new));
    // The highest unlocked level is preselected.
    level.selectSetting(maxLevel - 1);
  }

  public ElvesMenu getSelection() {
    return this.selection;
  }
}
