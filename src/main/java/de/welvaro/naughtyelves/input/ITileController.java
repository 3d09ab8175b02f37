package de.welvaro.naughtyelves.input;

import java.awt.Point;

/**
 * Santa's aim on the tile grid: the tile in front of him, the tile a throw lands on, the current
 * throw range and whether a snowball or candy cane is being charged.
 */
public interface ITileController {
  Point getAimTile();

  Point getTargetTile();

  int getCurrentRange();

  boolean isFormingSnowball();

  boolean isAimingCandycane();
}
