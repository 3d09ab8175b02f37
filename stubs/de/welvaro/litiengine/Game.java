// Stand-in for the engine's static facade, written only from the game's calls.
package de.welvaro.litiengine;

import de.welvaro.litiengine.configuration.Configuration;
import de.welvaro.litiengine.physics.PhysicsEngine;
import de.welvaro.litiengine.sound.SoundEngine;
import de.welvaro.litiengine.tweening.TweenEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static access to the parts of the engine stand-in: configuration, window, loop, world and the
 * rest. {@link #init(String...)} reads the configuration and opens the window, {@link #start()}
 * starts the loop.
 */
public final class Game {
  private static final GameInfo INFO = new GameInfo();
  private static final Configuration CONFIG = new Configuration();
  private static final RenderEngine GRAPHICS = new RenderEngine();
  private static final GameWindow WINDOW = new GameWindow();
  private static final ScreenManager SCREENS = new ScreenManager();
  private static final GameLoop LOOP = new GameLoop();
  private static final GameWorld WORLD = new GameWorld();
  private static final GameTime TIME = new GameTime();
  private static final GameRandom RANDOM = new GameRandom();
  private static final SoundEngine AUDIO = new SoundEngine();
  private static final PhysicsEngine PHYSICS = new PhysicsEngine();
  private static final TweenEngine TWEENS = new TweenEngine();
  private static final List<GameListener> LISTENERS = new CopyOnWriteArrayList<>();
  private static boolean debugAllowed;

  private Game() {
  }

  public static GameInfo info() {
    return INFO;
  }

  public static void allowDebug(boolean allow) {
    debugAllowed = allow;
  }

  public static boolean isDebug() {
    return debugAllowed && CONFIG.debug().isDebugEnabled();
  }

  /**
   * Reads config.properties, opens the window (none when headless) and arranges that the
   * listeners are told and the configuration is written when the program ends.
   */
  public static void init(String... args) {
    CONFIG.load();
    LOOP.setTickRate(CONFIG.client().getMaxFps());
    LOOP.attach(WORLD);
    WINDOW.open();
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      for (GameListener listener : LISTENERS) {
        listener.terminating();
      }
      CONFIG.save();
    }));
  }

  public static void start() {
    LOOP.start();
  }

  public static void addGameListener(GameListener listener) {
    LISTENERS.add(listener);
  }

  public static RenderEngine graphics() {
    return GRAPHICS;
  }

  public static GameWindow window() {
    return WINDOW;
  }

  public static Configuration config() {
    return CONFIG;
  }

  public static ScreenManager screens() {
    return SCREENS;
  }

  public static GameLoop loop() {
    return LOOP;
  }

  public static GameWorld world() {
    return WORLD;
  }

  public static GameTime time() {
    return TIME;
  }

  public static GameRandom random() {
    return RANDOM;
  }

  public static SoundEngine audio() {
    return AUDIO;
  }

  public static PhysicsEngine physics() {
    return PHYSICS;
  }

  public static TweenEngine tweens() {
    return TWEENS;
  }
}
