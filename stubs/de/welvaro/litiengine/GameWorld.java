// Stand-in for the engine's world, written only from the game's calls.
package de.welvaro.litiengine;

import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.graphics.Camera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The current environment and camera. Updated every tick: the camera, then the environment's
 * entity controllers and triggers.
 */
public class GameWorld implements IUpdateable {
  private final List<Consumer<Environment>> loadedListeners = new CopyOnWriteArrayList<>();
  private volatile Environment environment;
  private volatile Camera camera = new Camera();
  private long environmentLoadTime;

  public Environment environment() {
    return this.environment;
  }

  public Camera camera() {
    return this.camera;
  }

  public void setCamera(Camera camera) {
    this.camera = camera;
  }

  public void onLoaded(Consumer<Environment> listener) {
    this.loadedListeners.add(listener);
  }

  /**
   * Detaches the previous environment's entities, makes the new one current, loads its map
   * objects, notes the load time and tells the listeners.
   */
  public void loadEnvironment(Environment env) {
    if (this.environment != null) {
      this.environment.unload();
    }
    Game.physics().clear();
    this.environment = env;
    env.load();
    this.environmentLoadTime = Game.time().now();
    for (Consumer<Environment> listener : this.loadedListeners) {
      listener.accept(env);
    }
  }

  long getEnvironmentLoadTime() {
    return this.environmentLoadTime;
  }

  @Override
  public void update() {
    this.camera.update();
    if (this.environment != null) {
      this.environment.update();
    }
  }
}
