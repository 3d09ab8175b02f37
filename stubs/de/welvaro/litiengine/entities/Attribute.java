// Stand-in for the engine's entity attributes, written only from the game's calls.
package de.welvaro.litiengine.entities;

/**
 * A value of an entity with its maximum, such as hit points or velocity.
 *
 * @param <T> the number type
 */
public class Attribute<T extends Number> {
  private final T max;
  private T value;

  Attribute(T value) {
    this.value = value;
    this.max = value;
  }

  public T get() {
    return this.value;
  }

  public T getMax() {
    return this.max;
  }

  void set(T value) {
    this.value = value;
  }
}
