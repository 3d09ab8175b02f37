/*
 * Draws the in-game heads-up display. Timer and score text sit on a centred background, with
 * snowball and candy cane reload rings on either side, plus a fading status text, a sleigh strip
 * at the bottom and life bars above fat elves. Each render call first refreshes the child
 * components' texts and ring images from ScoreManager and Santa's throw abilities. It then draws
 * the status, sleigh and life bars directly onto the graphics, and finally the children through
 * super.render. endLevel records the tick from which the sleigh's leftward slide is computed, and
 * resetSleighPosition clears it.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Align;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.TextRenderer;
import de.welvaro.litiengine.gui.GuiComponent;
import de.welvaro.litiengine.gui.ImageComponent;
import de.welvaro.litiengine.gui.ImageScaleMode;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.util.Imaging;
import de.welvaro.litiengine.util.MathUtilities;
import de.welvaro.litiengine.util.TimeUtilities;
import de.welvaro.naughtyelves.entities.FatElf;
import de.welvaro.naughtyelves.entities.Present;
import de.welvaro.naughtyelves.entities.Santa;
import de.welvaro.naughtyelves.entities.ThrowCandyAbility;
import de.welvaro.naughtyelves.entities.ThrowSnowballAbility;
import de.welvaro.naughtyelves.progress.GameManager;
import de.welvaro.naughtyelves.progress.GameManager.GameState;
import de.welvaro.naughtyelves.progress.ScoreManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.List;

/**
 * The in game heads-up display which is rendered on top of the level.<br>
 * Displays time, score, throw cooldowns, the life of the fat elves and status messages.
 *
 */
public class Hud extends GuiComponent {

  /** Padding for displayed elements towards the screen edge. */
  private static final int PADDING = 3;
  /**
   * Front piece, per-elf segment (filled and empty) and back piece of the sleigh strip.
   */
  private static final Image SLEIGH_1 = Resources.images().get("sleigh-1.png");
  private static final Image SLEIGH_2 = Resources.images().get("sleigh-2.png");
  private static final Image SLEIGH_2_EMPTY = Resources.images().get("sleigh-2-empty.png");
  private static final Image SLEIGH_3 = Resources.images().get("sleigh-3.png");

  private static final BufferedImage CANDY_CANE = Resources.images().get("ui_candy-cane.png");
  public static final BufferedImage SNOWBALL = Resources.images().get("ui_snowball.png");

  /**
   * Scaled by 2.5 once at class load; its height drives the whole layout of the top bar.
   */
  private static final BufferedImage SCORE_BACKGROUND = Imaging.scale(Resources.images().get("hud-background.png"), 2.5d);
  /**
   * Display time of a status, compared against Game.time().since(statusTick).
   */
  private static final int STATUS_DURATION = 5000;

  private String status;
  private long statusTick;

  /**
   * -1 means the sleigh rests at its start position; any other value is the tick at which endLevel
   * started the slide.
   */
  private long endLevelTick = -1;

  private ImageComponent timerText;
  private ImageComponent scoreText;
  private ImageComponent scoreBackground;

  private ImageComponent snowballCooldown;

  private ImageComponent candycaneCooldown;
  private ImageComponent snowball;
  private ImageComponent candycane;

  protected Hud() {
    super(0, 0);
  }

  @Override
  protected void initializeComponents() {
    super.initializeComponents();
    // Text boxes are 6/32 of the window width and 2/64 of its height; at 1920x1080 that is 360 by
    // 33.75, centred horizontally.
    double textWidth = Game.window().getResolution().getWidth() * 6d / 32;
    double textHeight = Game.window().getResolution().getHeight() * 2d / 64;
    double centerX = Game.window().getResolution().getWidth() / 2.0;
    double textX = (centerX) - (textWidth / 2);
    // Ring diameter is two thirds of the background height, with a gap of one tenth of that height
    // beside the background.
    double circleHeight = SCORE_BACKGROUND.getHeight() * 2 / 3d;
    double padding = SCORE_BACKGROUND.getHeight() / 10d;
    // The timer ends just above the background's vertical middle, and the score starts half a text
    // height below it.
    double timerY = SCORE_BACKGROUND.getHeight() / 2.0 - textHeight;
    double scoreY = SCORE_BACKGROUND.getHeight() / 2.0 + textHeight / 2;
    this.timerText = new ImageComponent(textX, timerY, textWidth, textHeight);
    this.scoreText = new ImageComponent(textX, scoreY, textWidth, textHeight);
    scoreBackground = new ImageComponent(centerX - SCORE_BACKGROUND.getWidth() / 2d, 0, SCORE_BACKGROUND);
    this.timerText.setFont(UIConstants.UI_FONT_ALT);
    this.scoreText.setFont(UIConstants.UI_FONT_ALT);
    this.timerText.getAppearance().setForeColor(UIConstants.COLOR_WHITE);
    this.scoreText.getAppearance().setForeColor(UIConstants.COLOR_WHITE);

    // Snowball ring to the left of the background, candy ring to the right, both vertically
    // centred on it.
    this.snowballCooldown = new ImageComponent(scoreBackground.getX() - circleHeight - padding, SCORE_BACKGROUND.getHeight() / 2d - circleHeight / 2, circleHeight, circleHeight);
    this.snowballCooldown.setImageScaleMode(ImageScaleMode.FIT);
    this.candycaneCooldown = new ImageComponent(scoreBackground.getX() + SCORE_BACKGROUND.getWidth() + padding, SCORE_BACKGROUND.getHeight() / 2d - circleHeight / 2, circleHeight, circleHeight);
    this.candycaneCooldown.setImageScaleMode(ImageScaleMode.FIT);
    // Each icon takes its ring's bounds, but the image is scaled to 5/8 of the ring width so that
    // it sits inside the ring.
    this.snowball = new ImageComponent(snowballCooldown.getX(), snowballCooldown.getY(), snowballCooldown.getWidth(), snowballCooldown.getHeight(), Imaging.scale(SNOWBALL, (int) (snowballCooldown.getWidth() * 5d/ 8)));

    this.candycane = new ImageComponent(candycaneCooldown.getX(), candycaneCooldown.getY(), candycaneCooldown.getWidth(), candycaneCooldown.getHeight(), Imaging.scale(CANDY_CANE, (int) (candycaneCooldown.getWidth() * 5d/ 8)));
    this.candycane.getAppearance().setForeColor(UIConstants.COLOR_WHITE);
    // The remaining candy count is drawn as text at the right of the candy icon.
    this.candycane.setTextAlign(Align.CENTER_RIGHT);

    // Icons are added after their rings and the text after its background, so they end up on top
    // when children are drawn in list order.
    this.getComponents().add(this.snowballCooldown);
    this.getComponents().add(this.candycaneCooldown);
    this.getComponents().add(this.snowball);
    this.getComponents().add(this.candycane);
    this.getComponents().add(this.scoreBackground);
    this.getComponents().add(this.timerText);
    this.getComponents().add(this.scoreText);

  }

  @Override
  public void render(Graphics2D g) {
    // Returning here also skips super.render, so none of the child components are drawn outside
    // the INGAME state.
    if (isSuspended() || !isVisible() || GameManager.getState() != GameState.INGAME) {
      return;
    }

    // The updates run before super.render, so the children show this frame's values.
    updateTimer();
    updateScore();
    updateCandy();
    updateSnowball();

    renderStatus(g);
    renderSleigh(g);

    // One life bar per fat elf in the environment; dead elves are skipped inside renderLifeBar.
    for (FatElf elf : Game.world().environment().getEntities(FatElf.class)) {
      renderLifeBar(elf, g);
    }

    super.render(g);
  }

  private void updateTimer() {
    this.timerText.setText(TimeUtilities.toTimerFormat(ScoreManager.getLevelTime(), TimeUtilities.TimerFormat.MM_SS_0));
  }

  private void updateScore() {
    this.scoreText.setText(String.valueOf(ScoreManager.getScore()));
  }

  private void updateCandy() {
    // With no candy left, the ring and icon are hidden once. On later calls they are already
    // hidden, so the code goes on to refresh the ring and clear the count text.
    if (ScoreManager.getAvailableCandy() == 0 && this.candycaneCooldown.isVisible()) {
      this.candycaneCooldown.setVisible(false);
      this.candycane.setVisible(false);
      return;
    }

    if(GameManager.getState() == GameState.INGAME  && ScoreManager.getAvailableCandy() > 0 && !this.candycaneCooldown.isVisible()) {
      this.candycaneCooldown.setVisible(true);
      this.candycane.setVisible(true);
    }

    ThrowCandyAbility candyThrow = Santa.instance().getThrowCandyAbility();
    // Turns the elapsed part of the cooldown into degrees, from 0 just after a throw to 360 when
    // ready again.
    int candyReloadProgress = (int) (((candyThrow.getCooldownInSeconds() - candyThrow.getRemainingCooldownInSeconds()) / candyThrow.getCooldownInSeconds()) * 360);
    this.candycaneCooldown.setImage(getReloadCircleImage(candyReloadProgress));
    int candyCaneAmount = ScoreManager.getAvailableCandy();
    this.candycane.setText(candyCaneAmount > 0 ? String.valueOf(candyCaneAmount) : "");
  }

  private void updateSnowball() {
    ThrowSnowballAbility snowThrow = Santa.instance().getThrowSnowballAbility();
    int snowballReloadProgress = (int) (((snowThrow.getCooldownInSeconds() - snowThrow.getRemainingCooldownInSeconds()) / snowThrow.getCooldownInSeconds()) * 360);
    this.snowballCooldown.setImage(getReloadCircleImage(snowballReloadProgress));
  }

  /**
   * Sets a text status that should be displayed on top of the heads-up display.
   *
   * @param s
   *          The text content.
   */
  public void setStatus(String s) {
    this.status = s;
    // The tick is the start point for the status's display and fade-out timing.
    this.statusTick = Game.loop().getTicks();
  }

  /**
   * Starts the animation of moving the sleigh to notify the end of the current level.
   */
  public void endLevel() {
    this.endLevelTick = Game.loop().getTicks();
    // Hiding the HUD makes render return early until it is shown again.
    this.setVisible(false);
  }

  public void resetSleighPosition() {
    // Puts the sleigh back at its rest position.
    this.endLevelTick = -1;
  }

  public boolean isMovingSleigh() {
    // True from endLevel until resetSleighPosition.
    return this.endLevelTick != -1;
  }

  /**
   * Renders the sleigh at the bottom of the screen visualizing the number of fat elves that must be eliminated / number of presents that have been collected on the current level.
   *
   * @param g
   *          The graphics engine which should be used for drawing the sleigh.
   */
  public void renderSleigh(Graphics2D g) {
    // The strip is drawn at three quarters of the camera's render scale. The coordinates below are
    // in unscaled units, so the window height is divided by the scale to find the bottom edge.
    float scale = Game.world().camera().getRenderScale() * 0.75f;
    g.scale(scale, scale);

    int y = (int) (Game.window().getResolution().getHeight() / scale - SLEIGH_1.getHeight(null) - PADDING);
    int x = PADDING;

    int delta = 0;
    if (this.endLevelTick != -1) {
      // Slides left one unscaled pixel per 8 time units since endLevel; after 800 the sleigh has
      // moved 100 to the left.
      delta = -(int) (Game.time().since(this.endLevelTick) / 8d);
    }

    x += delta;

    g.drawImage(SLEIGH_1, x, y, null);
    x += SLEIGH_1.getWidth(null);
    // Segments and the back piece are drawn lower than the front piece by one segment height.
    y = y + SLEIGH_2.getHeight(null);
    List<Present> collectedPresents = ScoreManager.getCollectedPresents();

    // One segment per elf of the level. The first collectedPresents.size() segments get their
    // present's sprite, offset by (+2, -3), with the filled segment drawn over it; the rest are
    // empty. Five elves and two presents give two filled segments and three empty ones.
    for (int i = 0; i < GameManager.getNumberOfElves(); i++) {

      if (i <= collectedPresents.size() - 1) {
        g.drawImage(collectedPresents.get(i).getSprite(), x + 2, y - 3, null);
        g.drawImage(SLEIGH_2, x, y, null);
      } else {
        g.drawImage(SLEIGH_2_EMPTY, x, y, null);
      }

      // Advances by the filled segment's width whether or not the segment was empty.
      x += SLEIGH_2.getWidth(null);
    }

    g.drawImage(SLEIGH_3, x, y, null);

    // reset the scale
    g.scale(1d / scale, 1d / scale);
  }

  /**
   * Draws the current status, fading it out toward the end of its display duration.
   *
   * @param g
   *          The graphics engine which should be used for drawing the status.
   */
  private void renderStatus(Graphics2D g) {
    // Colour and font are set before the empty check, so they stay on the graphics even when no
    // status is shown.
    g.setColor(UIConstants.COLOR_RED1);
    g.setFont(UIConstants.DEFAULT_FONT.deriveFont(20f));

    if (status == null || status.isEmpty()) {
      return;
    }

    long deltaTime = Game.time().since(statusTick);
    if (deltaTime > STATUS_DURATION) {
      // Clearing happens after the time check, so this call still draws the status one last time.
      // At that point alpha is below 0 and is clamped to fully transparent.
      this.status = null;
    }

    // Fading starts after 3750 of the 5000 and falls linearly from 255 to 0 over the last 1250. At
    // 4375, fade is 625 and alpha is 255 - 127.5, cast to 127. The shadow gets half that alpha,
    // capped at its own alpha.
    double fadeOutTime = STATUS_DURATION * 3 / 4.0;
    // shadow for the status
    Color shadowColor = UIConstants.COLOR_BLACK_TRANSPARENT;
    if (deltaTime > fadeOutTime) {
      double fade = deltaTime - fadeOutTime;
      int alpha = (int) (255 - (fade / (STATUS_DURATION - fadeOutTime) * 255));
      g.setColor(new Color(UIConstants.COLOR_RED1.getRed(), UIConstants.COLOR_RED1.getGreen(), UIConstants.COLOR_RED1.getBlue(), MathUtilities.clamp(alpha, 0, 255)));
      shadowColor = new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(), MathUtilities.clamp(alpha / 2, 0, shadowColor.getAlpha()));
    } else {
      g.setColor(UIConstants.COLOR_RED1);
    }

    // The previous font is restored afterwards so the 80pt font does not carry into later drawing.
    Font old = g.getFont();
    g.setFont(UIConstants.UI_FONT.deriveFont(80f));
    TextRenderer.renderWithOutline(g, this.status, Game.window().getResolution().getWidth() / 2.0, Game.window().getResolution().getHeight() / 2.0, shadowColor, true);
    g.setFont(old);
  }

  private void renderLifeBar(FatElf e, Graphics2D g) {
    if (e.isDead()) {
      return;
    }

    // Index k shows k + 1 filled squares out of five.
    String[] life = new String[] { "■ ☐ ☐ ☐ ☐", "■ ■ ☐ ☐ ☐", "■ ■ ■ ☐ ☐", "■ ■ ■ ■ ☐", "■ ■ ■ ■ ■" };
    // The hit point ratio is scaled to 0..5 and rounded; 7 of 20 hit points gives 1.75, which
    // rounds to 2 and selects "■ ■ ☐ ☐ ☐".
    int healthBarWidth = (int) Math.round(e.getHitPoints().get().doubleValue() / e.getHitPoints().getMax().doubleValue() * 5.0);
    // An elf whose ratio rounds to 0 still shows one square instead of indexing -1.
    String lifeString = life[Math.max(healthBarWidth - 1, 0)];
    g.setFont(UIConstants.PIXEL_FONT.deriveFont(16f));

    FontMetrics fm = g.getFontMetrics();
    // The text is centred on the elf: its pixel width is divided by the render scale to get world
    // units. Its origin is one unit above the elf's top edge.
    Point2D healthBarOrigin = new Point2D.Double(
          e.getCenter().getX() - fm.stringWidth(lifeString) / Game.world().camera().getRenderScale() / 2,
          e.getCenter().getY() - (e.getHeight() * .5 + 1));

    g.setColor(new Color(255, 255, 255, 150));

    Game.graphics().renderText(g, lifeString, healthBarOrigin);
  }

  private static BufferedImage getReloadCircleImage(int progress) {
    // Frame 8 is the fallback for any progress outside the loop's ranges, for example a negative
    // value.
    BufferedImage circleImage = Resources.images().get("reloadcircle8.png");

    for (int i = 0; i <= 8; i++) {
      // Frame i covers progress from i*45 inclusive up to (i+1)*45 exclusive. Progress 270 selects
      // reloadcircle6, and 360 falls into frame 8's range of 360 to 404.
      int inclusiveLowerBound = (int) ((i / 8.0) * 360);
      int exclusiveUpperBound = (int) (((i + 1) / 8.0) * 360);
      if (progress >= inclusiveLowerBound && progress < exclusiveUpperBound) {
        return Resources.images().get("reloadcircle" + i + ".png");
      }
    }

    return circleImage;
  }
}
