// Stand-in for the engine's resource error, written only from the game's calls.
package de.welvaro.litiengine.resources;

/**
 * A resource could not be loaded.
 */
public class ResourceLoadException extends RuntimeException {
  public ResourceLoadException(String message) {
    super(message);
  }
}
