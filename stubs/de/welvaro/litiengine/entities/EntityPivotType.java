// Stand-in for the engine's entity pivot types, written only from the game's calls.
package de.welvaro.litiengine.entities;

/**
 * Where on an entity an ability starts.
 */
public enum EntityPivotType {
  DIMENSION_CENTER
}
