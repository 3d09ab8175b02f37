// Stand-in for the engine's menu, written only from the game's calls.
package de.welvaro.litiengine.gui;

import de.welvaro.litiengine.graphics.Spritesheet;

import java.awt.Image;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A column of cells, one per item, stacked from the top: each its share of the height unless a
 * row height is set, all moved down by the y offset.
 */
public class Menu extends GuiComponent {
  private final List<ImageComponent> cells = new CopyOnWriteArrayList<>();
  private double rowHeight;
  private double yOffset;

  public Menu(double x, double y, double width, double height, String... items) {
    super(x, y, width, height);
    this.rowHeight = items.length == 0 ? 0 : height / items.length;
    for (int i = 0; i < items.length; i++) {
      ImageComponent cell = this.createNewEntry(x, y + i * this.rowHeight, width, this.rowHeight, null, items[i], null);
      this.cells.add(cell);
      this.getComponents().add(cell);
    }
  }

  protected ImageComponent createNewEntry(double x, double y, double width, double height, Spritesheet spritesheet, String item, Image btnBgImage) {
    return new ImageComponent(x, y, width, height, spritesheet, item, btnBgImage);
  }

  public List<ImageComponent> getCellComponents() {
    return this.cells;
  }

  public void setRowHeight(double rowHeight) {
    this.rowHeight = rowHeight;
    this.layoutCells();
  }

  public void setYOffset(double yOffset) {
    this.yOffset = yOffset;
    this.layoutCells();
  }

  private void layoutCells() {
    for (int i = 0; i < this.cells.size(); i++) {
      ImageComponent cell = this.cells.get(i);
      cell.y = this.y + this.yOffset + i * this.rowHeight;
      cell.height = this.rowHeight;
    }
  }
}
