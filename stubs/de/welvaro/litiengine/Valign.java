// Stand-in for the engine's vertical alignment, written only from the game's calls.
package de.welvaro.litiengine;

/**
 * Vertical alignment of text and images within an area.
 */
public enum Valign {
  TOP(0), MIDDLE_TOP(0.25), MIDDLE(0.5), DOWN(1);

  private final double portion;

  Valign(double portion) {
    this.portion = portion;
  }

  /**
   * The offset of an object of the given size within an area of the given size.
   */
  public double getLocation(double size, double objectSize) {
    return (size - objectSize) * this.portion;
  }
}
