/*
 * A GUI component labelled with the localized text for a control id; it keeps only the third
 * underscore-separated part of that id.
 */
package de.welvaro.naughtyelves.ui;

import de.welvaro.litiengine.gui.GuiComponent;
import de.welvaro.litiengine.gui.ImageComponent;
import de.welvaro.litiengine.resources.Resources;

public class ControlComponent extends GuiComponent {

  private ImageComponent controllerAssignment;

  private ImageComponent keyboardAssignment;
  private String id;

  ControlComponent(double x, double y, double width, double height, String id) {
    super(x, y, width, height);
    setText(Resources.strings().get(id));
    // For "ui_control_walk" this keeps "walk". An id with fewer than two underscores throws
    // ArrayIndexOutOfBoundsException.
    this.id = id.split("_")[2];
  }

  @Override
  protected void initializeComponents() {
    super.initializeComponents();
  }
}
