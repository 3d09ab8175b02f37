package de.welvaro.naughtyelves.help;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.Valign;
import de.welvaro.litiengine.gui.ImageComponent;
import de.welvaro.naughtyelves.input.InputAdapter;

import java.awt.Image;

/**
 * One help page of a level: its image above its text, in the middle of the screen. Confirm closes
 * the page that is showing, which runs its suspend callback.
 */
public class HelpComponent extends ImageComponent {
  /**
   * The page showing now. One confirm handler for all pages, so one press closes one page even
   * when closing it shows the next.
   */
  private static HelpComponent showing;

  static {
    InputAdapter.instance().onConfirm(() -> {
      if (showing != null) {
        showing.suspend();
      }
    });
  }

  private Runnable onSuspend;

  public HelpComponent(String text, Image image) {
    super(Game.window().getWidth() / 4.0, Game.window().getHeight() / 4.0, Game.window().getWidth() / 2.0, Game.window().getHeight() / 2.0, image);
    this.setText(text);
    this.setAutomaticLineBreaks(true);
    this.setImageValign(Valign.TOP);
    this.setTextValign(Valign.DOWN);
  }

  public void setOnSuspend(Runnable onSuspend) {
    this.onSuspend = onSuspend;
  }

  @Override
  public void prepare() {
    super.prepare();
    showing = this;
  }

  @Override
  public void suspend() {
    boolean closing = showing == this;
    super.suspend();
    if (closing) {
      showing = null;
      if (this.onSuspend != null) {
        this.onSuspend.run();
      }
    }
  }
}
