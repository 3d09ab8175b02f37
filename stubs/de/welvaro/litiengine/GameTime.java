// Stand-in for the engine's clock, written only from the game's calls.
package de.welvaro.litiengine;

/**
 * Milliseconds of real time since the engine started; the same clock as the loop's ticks.
 */
public class GameTime {
  public long now() {
    return Game.loop().getTicks();
  }

  public long since(long time) {
    return this.now() - time;
  }

  public long sinceEnvironmentLoad() {
    return this.now() - Game.world().getEnvironmentLoadTime();
  }
}
