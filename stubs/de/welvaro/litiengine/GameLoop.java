// Stand-in for the engine's game loop, written only from the game's calls.
package de.welvaro.litiengine;

import de.welvaro.litiengine.input.Input;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One thread that ticks at the tick rate. A tick dispatches the queued key events, runs the due
 * delayed actions, updates the attached updateables in order and renders the current screen.
 */
public class GameLoop {
  private final long startNanos = System.nanoTime();
  private final List<IUpdateable> updateables = new CopyOnWriteArrayList<>();
  private final List<DelayedAction> actions = new CopyOnWriteArrayList<>();
  private volatile int tickRate = 60;
  private volatile float timeScale = 1;
  private volatile double deltaTime;
  private long lastTick;
  private Thread thread;

  /**
   * Milliseconds of real time since the engine started.
   */
  public long getTicks() {
    return (System.nanoTime() - this.startNanos) / 1_000_000;
  }

  /**
   * The last tick's milliseconds times the time scale.
   */
  public double getDeltaTime() {
    return this.deltaTime;
  }

  public void setTimeScale(float timeScale) {
    this.timeScale = timeScale;
  }

  public void setTickRate(int tickRate) {
    this.tickRate = Math.max(1, tickRate);
  }

  public void attach(IUpdateable updateable) {
    this.updateables.add(updateable);
  }

  public void detach(IUpdateable updateable) {
    this.updateables.remove(updateable);
  }

  /**
   * Runs the action once on the loop thread when the delay has passed.
   */
  public void perform(int delay, Runnable action) {
    this.actions.add(new DelayedAction(this.getTicks() + delay, action));
  }

  synchronized void start() {
    if (this.thread != null) {
      return;
    }
    this.lastTick = this.getTicks();
    this.thread = new Thread(this::run, "game-loop");
    this.thread.start();
  }

  private void run() {
    while (true) {
      long start = System.nanoTime();
      try {
        this.tick();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      long sleep = 1000 / this.tickRate - (System.nanoTime() - start) / 1_000_000;
      try {
        Thread.sleep(Math.max(1, sleep));
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  private void tick() {
    long now = this.getTicks();
    this.deltaTime = (now - this.lastTick) * (double) this.timeScale;
    this.lastTick = now;
    Input.keyboard().dispatch();
    for (DelayedAction action : this.actions) {
      if (action.due() <= now && this.actions.remove(action)) {
        run(action.action());
      }
    }
    for (IUpdateable updateable : this.updateables) {
      if (this.updateables.contains(updateable)) {
        run(updateable::update);
      }
    }
    Game.window().render();
  }

  private static void run(Runnable runnable) {
    try {
      runnable.run();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  private record DelayedAction(long due, Runnable action) {
  }
}
