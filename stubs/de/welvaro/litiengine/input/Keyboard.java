// Stand-in for the engine's keyboard, written only from the game's calls.
package de.welvaro.litiengine.input;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Collects the window's key events and hands them out on the loop thread. A held key gives one
 * press, not repeats.
 */
public class Keyboard implements KeyListener {
  private final Queue<KeyEvent> events = new ConcurrentLinkedQueue<>();
  private final Set<Integer> pressed = ConcurrentHashMap.newKeySet();
  private final List<Consumer<KeyEvent>> pressedConsumers = new CopyOnWriteArrayList<>();
  private final List<Consumer<KeyEvent>> releasedConsumers = new CopyOnWriteArrayList<>();
  private boolean consumeAlt;

  public void onKeyPressed(Consumer<KeyEvent> consumer) {
    this.pressedConsumers.add(consumer);
  }

  public void onKeyReleased(Consumer<KeyEvent> consumer) {
    this.releasedConsumers.add(consumer);
  }

  public boolean isPressed(int keyCode) {
    return this.pressed.contains(keyCode);
  }

  public void consumeAlt(boolean consume) {
    this.consumeAlt = consume;
  }

  @Override
  public void keyTyped(KeyEvent e) {
    // only presses and releases are handed out
  }

  @Override
  public void keyPressed(KeyEvent e) {
    this.events.add(e);
  }

  @Override
  public void keyReleased(KeyEvent e) {
    this.events.add(e);
  }

  /**
   * Hands out the events queued since the last tick.
   */
  public void dispatch() {
    for (KeyEvent e = this.events.poll(); e != null; e = this.events.poll()) {
      KeyEvent event = e;
      if (e.getID() == KeyEvent.KEY_PRESSED && this.pressed.add(e.getKeyCode())) {
        this.pressedConsumers.forEach(c -> c.accept(event));
      } else if (e.getID() == KeyEvent.KEY_RELEASED && this.pressed.remove(e.getKeyCode())) {
        this.releasedConsumers.forEach(c -> c.accept(event));
      }
    }
  }
}
