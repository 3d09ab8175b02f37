/*
 * Holds the names of custom map object properties; the private constructor prevents instances.
 */
package de.welvaro.naughtyelves.environment;

public class CustomMapObjectProperties {

  public static final String DURATION = "duration";

  private CustomMapObjectProperties() {
  }
}
