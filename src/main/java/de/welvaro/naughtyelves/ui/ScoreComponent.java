/*
 * Shows the end-of-level statistics as three side-by-side menus: category labels, the current
 * run's values, and a record column, with a campaign and level title in an image strip above them.
 * initializeComponents builds the eight-row menus, prepare aligns and sizes their cells, and
 * updateScores fills them from ScoreManager and GameManager. Each row index from 0 to 7 ties a
 * category label to the value cell and the record cell at the same position. The record column is
 * shown only when saved stats exist for the current campaign and level.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.gui.GuiComponent;
import de.welvaro.litiengine.gui.ImageComponent;
import de.welvaro.litiengine.gui.Menu;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.util.TimeUtilities;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.progress.ScoreManager;

public class ScoreComponent extends GuiComponent {
  private Menu scoreCategories;
  private Menu scores;
  private Menu records;
  private ImageComponent level;

  /**
   * The record label, loaded once when the class is initialized and written into a record cell
   * only when the run beats the saved value.
   */
  private static final String RECORD = Resources.strings().get("score_record");

  protected ScoreComponent(double x, double y, double width, double height) {
    super(x, y, width, height);
  }

  @Override
  protected void initializeComponents() {
    super.initializeComponents();
    // The label order fixes the row indices used by updateScores: 0 score, 1 time, 2 streak, 3
    // snowballs thrown, 4 snowballs missed, 5 candy thrown, 6 candy wasted, 7 candles.
    this.scoreCategories = new Menu(this.getX(), this.getY(), this.getWidth(), this.getHeight(), new String[] { Resources.strings().get("score_score"), Resources.strings().get("score_time"), Resources.strings().get("score_longest_streak"), Resources.strings().get("score_snowballs_thrown"), Resources.strings().get("score_snowballs_missed"), Resources.strings().get("score_candy_thrown"), Resources.strings().get("score_candy_wasted"), Resources.strings().get("score_candles_blown_out") });
    // Eight empty strings create the eight value cells that updateComponent indexes. The column
    // starts at the right edge of the labels and is half their width.
    this.scores = new Menu(this.getX() + this.getWidth(), this.getY(), this.getWidth() / 2d, this.getHeight(), new String[] { "", "", "", "", "", "", "", "" });
    // The record column starts 1.5 widths right of x and is a quarter width wide. For a width of
    // 400 it spans 600 to 700 past x, just right of the values at 400 to 600.
    this.records = new Menu(this.getX() + (this.getWidth() * 3d) / 2d, this.getY(), this.getWidth() / 4d, this.getHeight(), new String[] { "", "", "", "", "", "", "", "" });

    // One eighth of the resolution height (4/32), so 90 at 720 pixels. The title strip sits
    // directly above the menus.
    double titleHeight = (Game.window().getResolution().getHeight() * 4) / 32d;
    this.level = new ImageComponent(this.getX(), this.getY() - titleHeight, this.getWidth(), titleHeight);

    this.getComponents().add(this.scoreCategories);
    this.getComponents().add(this.scores);
    this.getComponents().add(this.records);
    this.getComponents().add(this.level);
  }

  public void updateScores() {
    this.level.setText(String.format("%s, %s %d", GameManager.getCurrentCampaign().getLocalizedName(), Resources.strings().get("ui_level"), GameManager.getCurrentLevel()));

    // Without saved stats for the campaign or the current level there is nothing to compare
    // against, so only the values are written and the record column is hidden.
    if (ScoreManager.getSave().getStats(GameManager.getCurrentCampaign().getName()) == null || ScoreManager.getSave().getCurrentLevelStats() == null) {
      this.updateComponent(0, ScoreManager.getScore());
      this.updateComponent(1, ScoreManager.getLevelTime());
      this.updateComponent(2, ScoreManager.getHighestStreak());
      this.updateComponent(3, ScoreManager.getSnowballsThrown());
      this.updateComponent(4, ScoreManager.getSnowballsMissed());
      this.updateComponent(5, ScoreManager.getCandyThrown());
      this.updateComponent(6, ScoreManager.getCandyWasted());
      this.updateComponent(7, ScoreManager.getCandlesHit());
      this.records.setVisible(false);

    } else {
      // Score, streak and candles count as records when higher. Time, snowballs and candy pass
      // false and count as records when lower.
      this.updateComponent(0, ScoreManager.getScore(), ScoreManager.getSave().getCurrentLevelStats().getBestScore());
      this.updateComponent(1, ScoreManager.getLevelTime(), ScoreManager.getSave().getCurrentLevelStats().getBestTime(), false);
      this.updateComponent(2, ScoreManager.getHighestStreak(), ScoreManager.getSave().getCurrentLevelStats().getLongestStreak());
      this.updateComponent(3, ScoreManager.getSnowballsThrown(), ScoreManager.getSave().getCurrentLevelStats().getLeastSnowballsThrown(), false);
      this.updateComponent(4, ScoreManager.getSnowballsMissed(), ScoreManager.getSave().getCurrentLevelStats().getLeastSnowballsMissed(), false);
      this.updateComponent(5, ScoreManager.getCandyThrown(), ScoreManager.getSave().getCurrentLevelStats().getLeastCandyThrown(), false);
      this.updateComponent(6, ScoreManager.getCandyWasted(), ScoreManager.getSave().getCurrentLevelStats().getLeastCandyWasted(), false);
      this.updateComponent(7, ScoreManager.getCandlesHit(), ScoreManager.getSave().getCurrentLevelStats().getMostCandlesHit());
      this.records.setVisible(true);
    }
  }

  @Override
  public void prepare() {
    super.prepare();
    // Labels are left-aligned. Record cells are also left-aligned and get font size 16.
    this.scoreCategories.getCellComponents().forEach(c -> {
      c.setTextAlign(Align.LEFT);
    });
    this.records.getCellComponents().forEach(c -> {
      c.setFontSize(16);
      c.setTextAlign(Align.LEFT);
    });
  }

  /**
   * Int values are printed as plain numbers, while long values go through the timer-format
   * overloads.
   */
  private void updateComponent(int index, int score) {
    this.scores.getCellComponents().get(index).setText(String.valueOf(score));
  }

  private void updateComponent(int index, long time) {
    this.scores.getCellComponents().get(index).setText(TimeUtilities.toTimerFormat(time, TimeUtilities.TimerFormat.MM_SS_0));
  }

  private void updateComponent(int index, int score, int savedScore) {
    this.updateComponent(index, score, savedScore, true);
  }

  private void updateComponent(int index, long time, long savedTime) {
    this.updateComponent(index, time, savedTime, true);
  }

  /**
   * The comparison is strict, so matching the saved value clears the mark. A score of 120 against
   * a best of 100 shows the record label, and 100 against 100 shows nothing. With biggerIsBetter
   * false, 45 against a saved 50 shows it.
   */
  private void updateComponent(int index, int score, int savedScore, boolean biggerIsBetter) {
    this.scores.getCellComponents().get(index).setText(String.valueOf(score));
    if (biggerIsBetter) {
      this.records.getCellComponents().get(index).setText(score > savedScore ? RECORD : "");
    } else {
      this.records.getCellComponents().get(index).setText(score < savedScore ? RECORD : "");
    }
  }

  /**
   * Follows the same rule as the int version, but the value is written as minutes, seconds and a
   * tenth via TimeUtilities. A level time below the saved best time marks a record.
   */
  private void updateComponent(int index, long time, long savedTime, boolean biggerIsBetter) {
    this.scores.getCellComponents().get(index).setText(TimeUtilities.toTimerFormat(time, TimeUtilities.TimerFormat.MM_SS_0));
    if (biggerIsBetter) {
      this.records.getCellComponents().get(index).setText(time > savedTime ? RECORD : "");
    } else {
      this.records.getCellComponents().get(index).setText(time < savedTime ? RECORD : "");
    }
  }
}
