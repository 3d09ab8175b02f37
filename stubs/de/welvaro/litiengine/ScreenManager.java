// Stand-in for the engine's screen manager, written only from the game's calls.
package de.welvaro.litiengine;

import de.welvaro.litiengine.gui.screens.GameScreen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's screens. The first one added is shown; display switches to another.
 */
public class ScreenManager {
  private final List<GameScreen> screens = new CopyOnWriteArrayList<>();
  private volatile GameScreen current;

  public void add(GameScreen screen) {
    this.screens.add(screen);
    if (this.current == null) {
      this.display(screen);
    }
  }

  /**
   * Suspends the current screen and prepares the given one.
   */
  public void display(GameScreen screen) {
    if (this.current != null) {
      this.current.suspend();
    }
    this.current = screen;
    screen.prepare();
  }

  public void display(String screenName) {
    for (GameScreen screen : this.screens) {
      if (screen.getName().equals(screenName)) {
        this.display(screen);
        return;
      }
    }
  }

  GameScreen current() {
    return this.current;
  }
}
