// Stand-in for the engine's resource container, written only from the game's calls.
package de.welvaro.litiengine.resources;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Resources of one kind by name, loaded on first use and kept.
 *
 * @param <T> the kind of resource
 */
public class ResourceContainer<T> {
  private final Map<String, T> resources = new ConcurrentHashMap<>();
  private final Function<String, T> loader;
  private final boolean cached;

  ResourceContainer(Function<String, T> loader, boolean cached) {
    this.loader = loader;
    this.cached = cached;
  }

  public T get(String name) {
    return this.cached ? this.resources.computeIfAbsent(name, this.loader) : this.loader.apply(name);
  }

  /**
   * Only what was loaded or added before.
   */
  public Optional<T> tryGet(String name) {
    return Optional.ofNullable(this.resources.get(name));
  }

  public void add(String name, T resource) {
    this.resources.put(name, resource);
  }
}
