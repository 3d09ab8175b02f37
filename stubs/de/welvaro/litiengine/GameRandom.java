// Stand-in for the engine's random numbers, written only from the game's calls.
package de.welvaro.litiengine;

import java.util.Random;

/**
 * {@link Random} with the choices the game asks for.
 */
public class GameRandom extends Random {
  public boolean probe(double probability) {
    return this.nextDouble() < probability;
  }

  /**
   * One element at random, null for an empty array.
   */
  public <T> T choose(T[] elements) {
    return elements.length == 0 ? null : elements[this.nextInt(elements.length)];
  }

  /**
   * An index drawn with the given probabilities.
   */
  public int getIndex(double[] probabilities) {
    double value = this.nextDouble();
    double sum = 0;
    for (int i = 0; i < probabilities.length; i++) {
      sum += probabilities[i];
      if (value < sum) {
        return i;
      }
    }
    return probabilities.length - 1;
  }

  public float shuffleSign(float value) {
    return this.nextBoolean() ? value : -value;
  }
}
