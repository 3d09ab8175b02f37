/*
 * Static weather and lighting control for the current environment. randomize picks a random
 * weather and daytime at most once every 2000 ms. setWeather cancels any running weather sound
 * loop, removes the emitters of all four weather emitter types, and adds the new weather's
 * emitters and loop sound. setDaytime sets the ambient light color for the chosen time of day. The
 * last change time and the running sound loop are kept in static fields.
 */
package de.welvaro.naughtyelves.environment;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.graphics.emitters.Emitter;
import de.welvaro.litiengine.resources.Resources;
import de.welvaro.litiengine.sound.SFXPlayback;
import de.welvaro.litiengine.sound.Sound;
import de.welvaro.naughtyelves.graphics.BlizzardEmitter;
import de.welvaro.naughtyelves.graphics.RainEmitter;
import de.welvaro.naughtyelves.graphics.RainRippleEmitter;
import de.welvaro.naughtyelves.graphics.SnowEmitter;

import java.awt.Color;
import java.util.List;

public class WeatherManager {
  public enum Weather {
    SNOW, BLIZZARD, RAIN
  }

  public enum Daytime {
    SUNRISE, MORNING, NOON, AFTERNOON, NIGHT
  }

  /**
   * Ambient colors are given as red, green, blue and alpha. Alpha falls from 130 at sunrise to 30
   * in the afternoon and is highest at night, at 180.
   */
  public static final Color sunriseAmbientColor = new Color(48, 48, 74, 130);
  public static final Color morningAmbientColor = new Color(67, 67, 142, 100);
  public static final Color noonAmbientColor = new Color(102, 102, 255, 40);
  public static final Color afternoonAmbientColor = new Color(93, 211, 239, 30);
  public static final Color nightAmbientColor = new Color(32, 32, 55, 180);

  private static long lastWeatherChange;

  /**
   * Sound loop started by the last setWeather call for blizzard or rain; the next setWeather call
   * cancels it.
   */
  private static SFXPlayback currentWeatherSoundLoop;

  private WeatherManager() {
  }

  public static void randomize() {
    // Calls within 2000 ms of the last randomize do nothing; for example, a call 1500 ms after the
    // last change is skipped.
    if (Game.time().since(lastWeatherChange) < 2000) {
      return;
    }

    // Weather and daytime are drawn independently, and the draw may repeat the current value.
    setWeather(Game.random().choose(Weather.values()));
    setDaytime(Game.random().choose(Daytime.values()));

    lastWeatherChange = Game.time().now();
  }

  public static void setWeather(Weather w) {
    if (currentWeatherSoundLoop != null) {
      currentWeatherSoundLoop.cancel();
    }

    // A null weather only stops the sound; the existing weather emitters stay, because their
    // removal comes after this return.
    if (w == null)
    {
      currentWeatherSoundLoop = null;
      return;
    }

    // The previous weather's emitters are removed, so that weathers do not pile up.
    for (Class<? extends Emitter> weatherEmitter : List.of(SnowEmitter.class, BlizzardEmitter.class, RainEmitter.class, RainRippleEmitter.class)) {
      Game.world().environment().getEntities(weatherEmitter).forEach(Game.world().environment()::remove);
    }

    switch (w) {
      case SNOW:
        // Snow starts no loop sound, so the field is left as it was.
        Game.world().environment().add(new SnowEmitter());
        break;

      case BLIZZARD:
        currentWeatherSoundLoop = Game.audio().playSound(Resources.sounds().get("weather-blizzard-loop.ogg"), true);
        Game.world().environment().add(new BlizzardEmitter());
        break;

      case RAIN:
        currentWeatherSoundLoop = Game.audio().playSound(Resources.sounds().get("weather-rain-loop.ogg"), true);
        Game.world().environment().add(new RainEmitter());
        // Rain uses two emitters, the falling rain and the ripples; the loop above removes both
        // together.
        Game.world().environment().add(new RainRippleEmitter());
        break;

      default:
        throw new IllegalStateException("Unexpected weather value: " + w);
    }
  }

  /**
   * Only the ambient light color changes; a null daytime makes the switch throw
   * NullPointerException.
   */
  private static void setDaytime(Daytime d) {
    switch (d) {
      case SUNRISE:
        Game.world().environment().getAmbientLight().setColor(sunriseAmbientColor);
        break;

      case MORNING:
        Game.world().environment().getAmbientLight().setColor(morningAmbientColor);
        break;

      case NOON:
        Game.world().environment().getAmbientLight().setColor(noonAmbientColor);
        break;

      case AFTERNOON:
        Game.world().environment().getAmbientLight().setColor(afternoonAmbientColor);
        break;

      case NIGHT:
        Game.world().environment().getAmbientLight().setColor(nightAmbientColor);
        break;

      default:
        throw new IllegalStateException("Unexpected daytime value: " + d);
    }
  }
}
