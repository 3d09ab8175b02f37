// Stand-in for the engine's emitter loader, written only from the game's calls.
package de.welvaro.litiengine.graphics.emitters.xml;

/**
 * Emitter data by name. No emitter file ships, so every name gives the default data.
 */
public final class EmitterLoader {
  private EmitterLoader() {
  }

  public static EmitterData get(String name) {
    return new EmitterData(null);
  }
}
