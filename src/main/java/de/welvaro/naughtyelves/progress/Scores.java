/*
 * Defines the point values for knockouts, candles and penalties. getBonus adds an elf type bonus
 * and a candy-eating bonus to the base knockout value that ScoreManager multiplies by the streak.
 */
package de.welvaro.naughtyelves.progress;

import de.welvaro.naughtyelves.entities.Elf;
import de.welvaro.naughtyelves.entities.FatElf;
import de.welvaro.naughtyelves.entities.GingerbreadMan;
import de.welvaro.naughtyelves.entities.Grinch;

public final class Scores {
  public static final int SCORE_KNOCKOUT = 100;
  public static final int SCORE_CANDLE = 100;

  public static final int BONUS_FATELF = 100;
  public static final int BONUS_GRINCH = 75;
  public static final int BONUS_GINGERBREADMAN = 25;
  public static final int BONUS_EATINGCANDY = 50;

  public static final int MALUS_SNOWBALL_MISSED = -20;
  public static final int MALUS_CANDY_WASTED = -20;

  private Scores() {
  }

  public static int getBonus(Elf elf) {
    int score = 0;
    // Only the first matching type adds its bonus. For example, a FatElf eating candy gets 100 +
    // 50 = 150, while a plain elf that isn't eating gets 0.
    if (elf instanceof Grinch) {
      score += Scores.BONUS_GRINCH;
    } else if (elf instanceof GingerbreadMan) {
      score += Scores.BONUS_GINGERBREADMAN;
    } else if (elf instanceof FatElf) {
      score += Scores.BONUS_FATELF;
    }

    if (elf.isConsumingCandy()) {
      score += Scores.BONUS_EATINGCANDY;
    }

    return score;
  }
}
