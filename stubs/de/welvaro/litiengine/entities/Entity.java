// Stand-in for the engine's entity base, written only from the game's calls.
package de.welvaro.litiengine.entities;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.environment.Environment;
import de.welvaro.litiengine.environment.tilemap.MapObjectProperties;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.animation.EntityAnimationController;
import de.welvaro.litiengine.graphics.animation.IEntityAnimationController;
import de.welvaro.litiengine.resources.Resources;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Id, name, location, size, render layer, tags, properties and animations of an entity. Size and
 * layer come from {@link EntityInfo}.
 */
public class Entity implements IEntity {
  private final List<String> tags = new CopyOnWriteArrayList<>();
  private final MapObjectProperties properties = new MapObjectProperties();
  private final List<EntityTransformListener> transformListeners = new CopyOnWriteArrayList<>();
  private int mapId;
  private String name;
  private double x;
  private double y;
  private double width;
  private double height;
  private RenderType renderType;
  private IEntityAnimationController<?> animationController;

  protected Entity() {
    EntityInfo info = this.getClass().getAnnotation(EntityInfo.class);
    this.width = info == null ? 16 : info.width();
    this.height = info == null ? 16 : info.height();
    this.renderType = info == null ? RenderType.NORMAL : info.renderType();
  }

  public int getMapId() {
    return this.mapId;
  }

  public void setMapId(int mapId) {
    this.mapId = mapId;
  }

  @Override
  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<String> getTags() {
    return this.tags;
  }

  public MapObjectProperties getProperties() {
    return this.properties;
  }

  public double getX() {
    return this.x;
  }

  public double getY() {
    return this.y;
  }

  public void setX(double x) {
    this.setLocation(x, this.y);
  }

  public void setY(double y) {
    this.setLocation(this.x, y);
  }

  public double getWidth() {
    return this.width;
  }

  public double getHeight() {
    return this.height;
  }

  public void setWidth(double width) {
    this.width = width;
  }

  public void setHeight(double height) {
    this.height = height;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public Point2D getLocation() {
    return new Point2D.Double(this.x, this.y);
  }

  public void setLocation(Point2D location) {
    this.setLocation(location.getX(), location.getY());
  }

  /**
   * Moves the entity and tells the transform listeners when it really moved.
   */
  public void setLocation(double x, double y) {
    boolean moved = x != this.x || y != this.y;
    this.x = x;
    this.y = y;
    if (moved) {
      this.transformListeners.forEach(l -> l.locationChanged(this));
    }
  }

  @Override
  public Point2D getCenter() {
    return new Point2D.Double(this.x + this.width / 2, this.y + this.height / 2);
  }

  public Rectangle2D getBoundingBox() {
    return new Rectangle2D.Double(this.x, this.y, this.width, this.height);
  }

  public RenderType getRenderType() {
    return this.renderType;
  }

  public void setRenderType(RenderType renderType) {
    this.renderType = renderType;
  }

  public void addTransformListener(EntityTransformListener listener) {
    this.transformListeners.add(listener);
  }

  /**
   * Answers a message sent to this entity; plain entities answer nothing.
   */
  public String sendMessage(Object sender, String message) {
    return null;
  }

  /**
   * Called when the entity was removed from an environment.
   */
  public void removed(Environment environment) {
    // nothing to release
  }

  public IEntityAnimationController<?> animations() {
    if (this.animationController == null) {
      this.animationController = this.createAnimationController();
    }
    return this.animationController;
  }

  protected IEntityAnimationController<?> createAnimationController() {
    return new EntityAnimationController<>(this, Resources.spritesheets().get(this.getClass().getSimpleName().toLowerCase()));
  }

  /**
   * Draws the current animation image at the entity's place in the viewport.
   */
  public void render(Graphics2D g) {
    Point2D location = Game.world().camera().getViewportLocation(this);
    g.drawImage(this.animations().getCurrentImage(), (int) Math.round(location.getX()), (int) Math.round(location.getY()), null);
  }
}
