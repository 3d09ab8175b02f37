// Stand-in for the engine's environment, written only from the game's calls.
package de.welvaro.litiengine.environment;

import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.IUpdateable;
import de.welvaro.litiengine.entities.CombatEntity;
import de.welvaro.litiengine.entities.Creature;
import de.welvaro.litiengine.entities.Entity;
import de.welvaro.litiengine.entities.ICollisionEntity;
import de.welvaro.litiengine.entities.ICombatEntity;
import de.welvaro.litiengine.entities.IEntity;
import de.welvaro.litiengine.entities.Trigger;
import de.welvaro.litiengine.environment.tilemap.IMapObject;
import de.welvaro.litiengine.environment.tilemap.TileMap;
import de.welvaro.litiengine.graphics.RenderType;
import de.welvaro.litiengine.graphics.emitters.Emitter;
import de.welvaro.litiengine.physics.MovementController;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A map and the entities made from its objects or added later.
 */
public class Environment {
  private static final String[] LOAD_ORDER = { "COLLISIONBOX", "LIGHTSOURCE", "PROP", "CREATURE", "SPAWNPOINT", "TRIGGER" };
  private static final RenderType[] RENDERED_LAYERS = { RenderType.GROUND, RenderType.NORMAL, RenderType.OVERLAY };
  private static final Map<String, MapObjectLoader> LOADERS = new ConcurrentHashMap<>();

  private final List<IEntity> entities = new CopyOnWriteArrayList<>();
  private final Map<RenderType, List<BiConsumer<Graphics2D, RenderType>>> renderListeners = new ConcurrentHashMap<>();
  private final AmbientLight ambientLight = new AmbientLight();
  private final TileMap map;

  static {
    for (MapObjectLoader loader : List.of(new CollisionBoxMapObjectLoader(), new LightSourceMapObjectLoader(), new PropMapObjectLoader(),
        new CreatureMapObjectLoader(), new SpawnpointMapObjectLoader(), new TriggerMapObjectLoader())) {
      registerMapObjectLoader(loader);
    }
  }

  /**
   * Reads maps/NAME.tmx; without one the map is blank.
   */
  public Environment(String mapName) {
    this.map = TileMap.load(mapName);
  }

  /**
   * Replaces the loader of the loader's object type.
   */
  public static void registerMapObjectLoader(MapObjectLoader loader) {
    LOADERS.put(loader.getType(), loader);
  }

  public TileMap getMap() {
    return this.map;
  }

  public Point2D getCenter() {
    return new Point2D.Double(this.map.getSizeInPixels().getWidth() / 2, this.map.getSizeInPixels().getHeight() / 2);
  }

  public AmbientLight getAmbientLight() {
    return this.ambientLight;
  }

  /**
   * Loads the map's objects type by type, each loader seeing what the earlier ones made.
   */
  public void load() {
    for (String type : LOAD_ORDER) {
      for (IMapObject mapObject : this.map.getMapObjects()) {
        if (type.equalsIgnoreCase(mapObject.getType())) {
          LOADERS.get(type).load(this, mapObject).forEach(this::add);
        }
      }
    }
  }

  /**
   * Detaches the entities from the loop when another environment is loaded.
   */
  public void unload() {
    this.entities.stream().filter(IUpdateable.class::isInstance).forEach(e -> Game.loop().detach((IUpdateable) e));
  }

  public void add(IEntity entity) {
    if (this.entities.contains(entity)) {
      return;
    }
    this.entities.add(entity);
    if (entity instanceof IUpdateable) {
      Game.loop().attach((IUpdateable) entity);
    }
    if (entity instanceof ICollisionEntity) {
      Game.physics().add((ICollisionEntity) entity);
    }
  }

  public void remove(IEntity entity) {
    if (!this.entities.remove(entity)) {
      return;
    }
    if (entity instanceof IUpdateable) {
      Game.loop().detach((IUpdateable) entity);
    }
    if (entity instanceof ICollisionEntity) {
      Game.physics().remove((ICollisionEntity) entity);
    }
    ((Entity) entity).removed(this);
  }

  public <T extends IEntity> Collection<T> getEntities(Class<T> type) {
    return this.entities.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
  }

  public <T extends IEntity> T get(Class<T> type, int mapId) {
    return this.getEntities(type).stream().filter(e -> ((Entity) e).getMapId() == mapId).findFirst().orElse(null);
  }

  public IEntity get(String name) {
    return this.entities.stream().filter(e -> name.equals(e.getName())).findFirst().orElse(null);
  }

  public <T extends IEntity> Collection<T> getByTag(Class<T> type, String tag) {
    return this.getEntities(type).stream().filter(e -> ((Entity) e).getTags().contains(tag)).collect(Collectors.toList());
  }

  public Trigger getTrigger(int mapId) {
    return this.get(Trigger.class, mapId);
  }

  public Collection<Trigger> getTriggers() {
    return this.getEntities(Trigger.class);
  }

  /**
   * The combat entities whose hit box meets the shape.
   */
  public Collection<ICombatEntity> findCombatEntities(Shape shape) {
    return this.findCombatEntities(shape, e -> true);
  }

  public Collection<ICombatEntity> findCombatEntities(Shape shape, Predicate<ICombatEntity> condition) {
    return this.getEntities(ICombatEntity.class).stream().filter(e -> e.getHitBox().intersects(shape.getBounds2D()) && condition.test(e)).collect(Collectors.toList());
  }

  public void onRendered(RenderType renderType, BiConsumer<Graphics2D, RenderType> listener) {
    this.renderListeners.computeIfAbsent(renderType, t -> new CopyOnWriteArrayList<>()).add(listener);
  }

  /**
   * Updates the controllers of the living entities and checks the collision triggers.
   */
  public void update() {
    for (CombatEntity entity : this.getEntities(CombatEntity.class)) {
      if (entity.isDead()) {
        continue;
      }
      if (entity instanceof Creature) {
        ((Creature) entity).getControllers().forEach(MovementController::update);
      }
      entity.animations().update();
    }
    for (Trigger trigger : this.getTriggers()) {
      trigger.checkCollisions(this.entities);
    }
  }

  /**
   * Draws the layers in turn, each followed by its listeners, then lays the ambient light over the
   * map. The graphics are scaled by the render scale.
   */
  public void render(Graphics2D g) {
    // This stub draws only combat entities and emitters and draws no tile layers, unlike the
    // engine's environment, which also renders the map's layers and any other renderable entities.
    for (RenderType layer : RENDERED_LAYERS) {
      List<Entity> drawn = new ArrayList<>();
      for (IEntity entity : this.entities) {
        if ((entity instanceof CombatEntity || entity instanceof Emitter) && ((Entity) entity).getRenderType() == layer) {
          drawn.add((Entity) entity);
        }
      }
      drawn.sort((a, b) -> Double.compare(a.getY() + a.getHeight(), b.getY() + b.getHeight()));
      drawn.forEach(e -> e.render(g));
      this.renderListeners.getOrDefault(layer, List.of()).forEach(l -> l.accept(g, layer));
    }
    // The ambient light here is one flat fill of its colour over the map area, with light sources
    // taking no part, unlike the engine, which builds its ambient light image from the map's light
    // sources.
    if (this.ambientLight.getColor() != null) {
      Point2D origin = Game.world().camera().getViewportLocation(0, 0);
      g.setColor(this.ambientLight.getColor());
      g.fill(new Rectangle2D.Double(origin.getX(), origin.getY(), this.map.getSizeInPixels().getWidth(), this.map.getSizeInPixels().getHeight()));
    }
  }
}
