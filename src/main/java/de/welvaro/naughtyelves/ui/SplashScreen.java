/*
 * Plays a timed two-part splash sequence and then switches to the menu screen. prepare schedules
 * every step on the game loop. First one logo and its two texts fade in and the window fades out;
 * then a second logo set replaces them and fades in the same way; finally the MENU screen is
 * displayed. render draws a window-sized background and three overlay images each frame, taking
 * their opacity from the fade start times that the scheduled tasks set.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.ImageRenderer;
import de.welvaro.litiengine.gui.screens.GameScreen;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.util.Imaging;
import de.welvaro.litiengine.util.MathUtilities;
import de.welvaro.naughtyelves.progress.GameManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Optional;

public class SplashScreen extends GameScreen {

  public static final int TRANSITION_DURATION = 2500;
  public static final int FADE_DURATION = 1000;

  /**
   * Prefix for the image names, combined with logoNumber and a suffix for each background, logo
   * and text image.
   */
  private static final String SPLASH = "splashscreen";

  private long lastLogoFade;
  private long lastText1Fade;
  private long lastText2Fade;

  private int logoNumber;

  /**
   * Created lazily by instance(). The screen registers under the name SPLASH.
   */
  private static SplashScreen instance;

  public SplashScreen() {
    super("SPLASH");
    // -1 marks a fade that has not started, and such an image is drawn fully transparent.
    this.lastLogoFade = -1;
    this.lastText1Fade = -1;
    this.lastText2Fade = -1;
  }

  public static SplashScreen instance() {
    if (instance == null) {
      instance = new SplashScreen();
    }
    return instance;
  }

  @Override
  public void render(Graphics2D g) {
    super.render(g);

    double width = Game.window().getWidth();
    double height = Game.window().getHeight();

    // The scaled background is cached under a key that includes the logo number and window size,
    // for example "splashscreen1_1280.0-720.0", so a resize produces a new cache entry.
    String backgroundCache = SPLASH + this.logoNumber + "_" + width + "-" + height;
    Optional<BufferedImage> backgroundOpt = Resources.images().tryGet(backgroundCache);
    BufferedImage scaledBackground;

    if (backgroundOpt.isPresent()) {
      scaledBackground = backgroundOpt.get();
    } else {
      scaledBackground = Imaging.scale(Resources.images().get(SPLASH + this.logoNumber + ".png"), (int) width, (int) height, false);
      Resources.images().add(backgroundCache, scaledBackground);
    }

    BufferedImage scaledLogo = this.getScaledLogoImage("logo", this.lastLogoFade);
    BufferedImage scaledText1 = this.getScaledLogoImage("1", this.lastText1Fade);
    BufferedImage scaledText2 = this.getScaledLogoImage("2", this.lastText2Fade);

    // For logo 1, both texts sit at the same spot just below the logo. For logo 2, the first text
    // goes above the logo with its top 2.1 of its own heights over the logo's top edge. The second
    // text goes below the logo, offset by 1.1 first-text heights.
    double text1Y = this.logoNumber == 1
        ? height / 2.0 + scaledLogo.getHeight() / 2.0
        : height / 2.0 - scaledLogo.getHeight() / 2.0 - scaledText1.getHeight() * 2.1;

    double text2Y = this.logoNumber == 1
        ? height / 2.0 + scaledLogo.getHeight() / 2.0
        : height / 2.0 + scaledLogo.getHeight() / 2.0 + scaledText1.getHeight() * 1.1;

    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    ImageRenderer.render(g, scaledBackground, width / 2.0 - scaledBackground.getWidth() / 2.0, height / 2.0 - scaledBackground.getHeight() / 2.0);
    ImageRenderer.render(g, scaledLogo, width / 2.0 - scaledLogo.getWidth() / 2.0, height / 2.0 - scaledLogo.getHeight() / 2.0);
    ImageRenderer.render(g, scaledText1, width / 2.0 - scaledText1.getWidth() / 2.0, text1Y);
    ImageRenderer.render(g, scaledText2, width / 2.0 - scaledText2.getWidth() / 2.0, text2Y);
  }

  private BufferedImage getScaledLogoImage(String logoIdentifier, long lastFade) {
    // Each overlay image is scaled to two ninths of the window width, about 284 pixels at 1280.
    BufferedImage scaledLogo = Imaging.scale(Resources.images().get(SPLASH + this.logoNumber + "_" + logoIdentifier + ".png"), (Game.window().getWidth() * 2) / 9);
    // Opacity rises linearly over FADE_DURATION from the fade start: 500 after the start gives
    // 0.5, and anything past 1000 stays at 1.
    return Imaging.setOpacity(scaledLogo, lastFade < 0 ? 0 : MathUtilities.clamp(Game.time().since(lastFade) / (float) FADE_DURATION, 0, 1));
  }

  @Override
  public void prepare() {
    super.prepare();
    this.logoNumber = 1;
    this.getAppearance().setBackgroundColor1(Color.BLACK);
    // The texts start fading in at 1000 and 1500. The window fades out from 3750, and adding the
    // 2500 transition reaches 6250, when logo 2 fades in and the text fades reset. Its texts
    // follow at 7250 and 8250, the window fades out at 10000, and the menu is shown at 12500.
    Game.window().getRenderComponent().fadeIn(TRANSITION_DURATION);
    this.lastLogoFade = Game.time().now();
    Game.loop().perform(3750, () -> Game.window().getRenderComponent().fadeOut(TRANSITION_DURATION));
    Game.loop().perform(FADE_DURATION, () -> this.lastText1Fade = Game.time().now());
    Game.loop().perform(1500, () -> this.lastText2Fade = Game.time().now());
    Game.loop().perform(6250, () -> {
      Game.window().getRenderComponent().fadeIn(TRANSITION_DURATION);
      this.logoNumber = 2;
      this.lastLogoFade = Game.time().now();
      // Clearing the text start times hides logo 2's texts until their own scheduled fades begin.
      this.lastText1Fade = -1;
      this.lastText2Fade = -1;
    });
    Game.loop().perform(7250, () -> this.lastText1Fade = Game.time().now());
    Game.loop().perform(8250, () -> this.lastText2Fade = Game.time().now());
    Game.loop().perform(10000, () -> Game.window().getRenderComponent().fadeOut(TRANSITION_DURATION));
    Game.loop().perform(12500, () -> {
      Game.window().getRenderComponent().fadeIn(GameManager.FADE_DURATION);
      Game.screens().display("MENU");
    });

    Game.loop().perform(FADE_DURATION + 250, () -> {});
  }
}
