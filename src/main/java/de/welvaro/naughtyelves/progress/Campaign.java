/*
 * Describes one campaign as per-level data keyed by 1-based level number: actions to run when a
 * level loads or ends, candy cane counts, cached preview images and help text keys. Subclasses
 * fill these maps in their constructors through the getters, and GameManager reads them while
 * loading and finishing levels. showHelp chains a level's help components so that suspending one
 * prepares the next, and the shown component is held in a static field shared by every campaign.
 */
package de.welvaro.naughtyelves.progress;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.resources.ResourceLoadException;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.naughtyelves.help.HelpComponent;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class Campaign {
  private final Map<Integer, Integer> amountOfCandyCanes;
  private final Map<Integer, Runnable> levelLoadedActions;
  private final Map<Integer, Runnable> endLevelActions;

  private final Map<Integer, BufferedImage> levelPreviews;
  private final CampaignName campaignName;
  private final int levels;
  private final Map<Integer, String[]> helpTexts;
  /**
   * Static, so only one help component is current across all Campaign instances; it is set back to
   * null once the last component of a sequence is suspended.
   */
  private static HelpComponent currentHelpComponent;

  public enum CampaignName {
    CLASSIC, GOTD
  }

  public Campaign(CampaignName name, int levels) {
    this.campaignName = name;
    this.levels = levels;

    this.levelLoadedActions = new ConcurrentHashMap<>();
    this.endLevelActions = new ConcurrentHashMap<>();
    this.amountOfCandyCanes = new ConcurrentHashMap<>();
    this.levelPreviews = new ConcurrentHashMap<>();
    this.helpTexts = new ConcurrentHashMap<>();

    // Runs inside the super constructor, before subclass constructors add their entries, so it
    // relies only on the name and level count set above.
    this.loadPreviewImages();
  }
  
  public CampaignName getName() {
    return this.campaignName;
  }

  public int getNumberOfLevels() {
    return this.levels;
  }

  public String getLocalizedName() {
    // The key is built from the lower-cased enum name, e.g. CLASSIC gives campaign_classic.
    return Resources.strings().get(String.format("campaign_%s", this.campaignName.toString().toLowerCase()));
  }

  public Map<Integer, Runnable> getEndLevelActions() {
    return this.endLevelActions;
  }

  public Map<Integer, Integer> getAmountOfCandyCanes() {
    return this.amountOfCandyCanes;
  }

  public Map<Integer, Runnable> getLevelLoadedActions() {
    return this.levelLoadedActions;
  }

  public Map<Integer, BufferedImage> getLevelPreviews() {
    return this.levelPreviews;
  }

  public List<HelpComponent> getHelpComponents(int level) {
    if (this.helpTexts.containsKey(level)) {
      // Each key, such as help-3-2, serves both as the string resource key and, with .png
      // appended, as the image name; new HelpComponent objects are built on every call.
      return Arrays.stream(this.helpTexts.get(level))
          .map(t -> new HelpComponent(Resources.strings().get(t), Resources.images().get(t + ".png"))).collect(Collectors.toList());
    }

    // Levels without registered help get an empty list, which showHelp treats as nothing to show.
    return new ArrayList<>();
  }

  public HelpComponent getCurrentHelpComponent() {
    return currentHelpComponent;
  }

  private void setCurrentHelpComponent(HelpComponent comp) {
    currentHelpComponent = comp;
  }

  protected void initializeHelpComponents(int level, int numberOfComponents) {
    String[] helps = new String[numberOfComponents];
    for (int i = 0; i < numberOfComponents; i++) {
      // Numbering starts at 1, so initializeHelpComponents(3, 3) stores help-3-1, help-3-2 and
      // help-3-3; a later call for the same level replaces the earlier array.
      helps[i] = String.format("help-%d-%d", level, i + 1);
    }

    this.helpTexts.put(level, helps);
  }

  public void showHelp(int level, Runnable onFinished) {
    List<HelpComponent> comps = this.getHelpComponents(level);
    // With no help, onFinished runs at once and neither the game state nor the time scale is
    // changed.
    if (comps.isEmpty()) {
      onFinished.run();
      return;
    }

    // Callbacks are wired before the first component is shown: component i moves on to i + 1 when
    // suspended, and the last one clears the current component and hands control to onFinished.
    for (int i = 0; i < comps.size(); i++) {
      if (i == comps.size() - 1) {
        comps.get(i).setOnSuspend(() -> {
          setCurrentHelpComponent(null);
          onFinished.run();
        });
      } else {
        // Copies the loop index into an effectively final local so the lambda can capture it.
        int current = i;
        comps.get(i).setOnSuspend(() -> {
          setCurrentHelpComponent(comps.get(current + 1));
          currentHelpComponent.prepare();
        });
      }
    }

    GameManager.setState(GameManager.GameState.INGAME_HELP);
    // Time scale 0 pauses the game loop while help is on screen; GameManager's onFinished callback
    // sets it back to 1.
    Game.loop().setTimeScale(0);
    setCurrentHelpComponent(comps.get(0));
    currentHelpComponent.prepare();
  }

  private void loadPreviewImages() {
    // load the preview images for the levels of the campaign and cache them for later access
    for (int i = 1; i <= this.getNumberOfLevels(); i++) {
      // For example level 2 of CLASSIC maps to level-previews/classic_2.png.
      String filename = String.format("level-previews/%s_%d.png", this.getName().toString().toLowerCase(), i);
      BufferedImage preview;
      try {
        preview = Resources.images().get(filename);

      } catch (ResourceLoadException e) {
        // A level without its own preview gets the shared fallback image instead.
        preview = Resources.images().get("level-previews/previewnotfound.png");
      }
      this.getLevelPreviews().put(i, preview);
    }
  }
}
