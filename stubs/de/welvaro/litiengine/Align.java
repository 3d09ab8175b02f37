// Stand-in for the engine's horizontal alignment, written only from the game's calls.
package de.welvaro.litiengine;

/**
 * Horizontal alignment of text and images within an area.
 */
public enum Align {
  LEFT(0), CENTER(0.5), CENTER_RIGHT(0.75), RIGHT(1);

  private final double portion;

  Align(double portion) {
    this.portion = portion;
  }

  /**
   * The offset of an object of the given size within an area of the given size.
   */
  public double getLocation(double size, double objectSize) {
    return (size - objectSize) * this.portion;
  }
}
