/*
 * Movement controller that walks an elf from tile to tile, one neighbor tile at a time. Each
 * update, after any pause for a recent turn or a candy stun, updateTargetDirection picks a target
 * tile when none is set, and moveEntityTowardsTargetTile steps toward it and clears it on arrival.
 * Direction choice favors tiles the elf has visited less often, using a bounded memory of recent
 * target tiles.
 */
package de.welvaro.naughtyelves.entities;

import de.welvaro.litiengine.Direction;
import de.welvaro.litiengine.Game;
import de.welvaro.litiengine.environment.tilemap.MapUtilities;
import de.welvaro.litiengine.physics.MovementController;
import de.welvaro.litiengine.util.geom.GeometricUtilities;
import de.welvaro.naughtyelves.NaughtyElves;
import de.welvaro.naughtyelves.TileUtilities;
import de.welvaro.naughtyelves.statistics.TileStatistics;

import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;

public class ElfController extends MovementController<Elf> {
    /**
     * Stun time in milliseconds after candy is eaten.
     */
    private static final int CANDY_CANE_STUN_DURATION = 5000;
    /**
     * At most 20 recent target tiles are remembered; older ones drop out first.
     */
    private static final int TILE_MEMORY_SIZE = 20;

    private final Queue<Point> tileMemory;
    /**
     * Fixed per elf at construction, so elves pause for different lengths after turning.
     */
    private final int directionChangeDelay;
    private Direction target = Direction.UNDEFINED;
    /**
     * -1 means the elf has not eaten candy.
     */
    private long candyConsumeTick = -1;
    private Point targetTile;
    private long lastDirChange;

    public ElfController(Elf movableEntity) {
        super(movableEntity);
        this.lastDirChange = -1;
        this.tileMemory = new ConcurrentLinkedQueue<>();
        this.directionChangeDelay = Game.random().nextInt(200, 1000);

    }

    @Override
    public void update() {
        super.update();

        // After a turn, movement waits for the per-elf delay.
        if (this.lastDirChange != -1 && Game.time().since(this.lastDirChange) < this.directionChangeDelay) {
            return;
        }

        if (this.candyConsumeTick != -1 && Game.time().since(this.candyConsumeTick) < CANDY_CANE_STUN_DURATION) {
            // elf is stunned by candy cane
            return;
        }

        // the elf is no longer consuming candy
        this.getEntity().setConsumingCandy(false);
        // Picks a tile first, then moves, so the elf only moves when it has a target tile.
        this.updateTargetDirection();
        this.moveEntityTowardsTargetTile();

    }

    public void consumeCandy() {
        this.candyConsumeTick = Game.loop().getTicks();
    }

    /**
     * Checks the center of each of the four neighbor tiles for collision with this elf and returns
     * the free ones keyed by direction.
     */
    public Map<Direction, Point> getPotentialTargetDirections() {
        EnumMap<Direction, Point> tiles = new EnumMap<>(Direction.class);
        Point tileUp = TileUtilities.getNeighborTile(MapUtilities.getTile(this.getEntity().getCollisionBoxCenter()), Direction.UP);
        Rectangle2D rect = Game.world().environment().getMap().getOrientation().getBounds(tileUp, Game.world().environment().getMap());
        if (!Game.physics().collides(rect.getCenterX(), rect.getCenterY(), this.getEntity())) {
            tiles.put(Direction.UP, tileUp);
        }

        Point tileDown = TileUtilities.getNeighborTile(MapUtilities.getTile(this.getEntity().getCollisionBoxCenter()), Direction.DOWN);
        Rectangle2D rectDown = Game.world().environment().getMap().getOrientation().getBounds(tileDown, Game.world().environment().getMap());
        if (!Game.physics().collides(rectDown.getCenterX(), rectDown.getCenterY(), this.getEntity())) {
            tiles.put(Direction.DOWN, tileDown);
        }

        Point tileLeft = TileUtilities.getNeighborTile(MapUtilities.getTile(this.getEntity().getCollisionBoxCenter()), Direction.LEFT);
        Rectangle2D rectLeft = Game.world().environment().getMap().getOrientation().getBounds(tileLeft, Game.world().environment().getMap());
        if (!Game.physics().collides(rectLeft.getCenterX(), rectLeft.getCenterY(), this.getEntity())) {
            tiles.put(Direction.LEFT, tileLeft);
        }

        Point tileRight = TileUtilities.getNeighborTile(MapUtilities.getTile(this.getEntity().getCollisionBoxCenter()), Direction.RIGHT);
        Rectangle2D rectRight = Game.world().environment().getMap().getOrientation().getBounds(tileRight, Game.world().environment().getMap());
        if (!Game.physics().collides(rectRight.getCenterX(), rectRight.getCenterY(), this.getEntity())) {
            tiles.put(Direction.RIGHT, tileRight);
        }

        return tiles;
    }

    /**
     * Moves the elf at most 1 px per tick along the current direction, then snaps it to the tile
     * and clears the target once it is within 1 px of the tile center.
     */
    public void moveEntityTowardsTargetTile() {
        float maxPixelsPerTick;
        if (NaughtyElves.ELVES_DEBUG_CONFIG.isStatisticsTileMetrics()) {
            // With tile statistics enabled, movement is a fixed 1 px per tick, independent of
            // frame time.
            maxPixelsPerTick = 1.f;
        } else {
            // distance based on the elf's velocity and the elapsed time
            maxPixelsPerTick = (float) (this.getEntity().getVelocity().get() * 0.001 * Game.loop().getDeltaTime());
        }

        // Keeps each step no larger than the 1 px arrival radius that hasReachedTargetTile checks.
        maxPixelsPerTick = Math.min(maxPixelsPerTick, 1);

        this.getEntity().setLocation(GeometricUtilities.project(this.getEntity().getLocation(), this.target.toAngle(), maxPixelsPerTick));
        if (this.hasReachedTargetTile()) {
            this.ensureElfIsLockedToTile();

            if (NaughtyElves.ELVES_DEBUG_CONFIG.isStatisticsTileMetrics()) {
                TileStatistics.add(this.targetTile);
            }

            this.targetTile = null;
        }
    }

    /**
     * Keeps walking straight while the next tile in the current direction is free; otherwise picks
     * a weighted new direction and starts the turn delay. If no neighbor is free, nothing changes.
     */
    public void updateTargetDirection() {
        if (this.targetTile != null) {
            return;
        }

        Map<Direction, Point> tiles = this.getPotentialTargetDirections();
        if (tiles.containsKey(this.target)) {
            this.setTargetTile(tiles.get(this.target));
            return;
        }

        if (!tiles.isEmpty()) {
            this.target = this.getNewTarget(tiles);
            this.setTargetTile(tiles.get(this.target));
            this.getEntity().setFacingDirection(this.target);
            this.lastDirChange = Game.loop().getTicks();
        }
    }

    /**
     * Weights each free direction by 3 minus how often its tile appears in memory, with a minimum
     * of 0, then draws a direction with those weights.
     */
    private Direction getNewTarget(Map<Direction, Point> tiles) {
        if (tiles.isEmpty()) {
            return Direction.UNDEFINED;
        }

        int MAX_SCORE = 3;
        List<Direction> potentialTiles = tiles.keySet().stream().collect(Collectors.toList());
        int[] score = new int[potentialTiles.size()];

        int sum = 0;
        for (int i = 0; i < score.length; i++) {
            Point tile = tiles.get(potentialTiles.get(i));

            // Example: UP tile seen 0 times scores 3, LEFT tile seen 2 times scores 1; sum 4 gives
            // probabilities 0.75 and 0.25.
            score[i] = Math.max(0, MAX_SCORE - this.getOccurrencesOfTile(tile));
            sum += score[i];
        }

        int index = 0;
        // If every candidate was seen 3 or more times, the weights are all zero, so the choice
        // falls back to uniform random.
        if (sum == 0) {
            index = Game.random().nextInt(0, potentialTiles.size());
        } else {
            double[] probabilities = new double[score.length];
            for (int i = 0; i < score.length; i++) {
                probabilities[i] = (double) score[i] / sum;
            }

            index = Game.random().getIndex(probabilities);
        }

        return potentialTiles.get(index);
    }

    /**
     * Counts duplicates, since the memory keeps a tile once per time it was targeted.
     */
    private int getOccurrencesOfTile(Point tile) {
        int cnt = 0;
        for (Point t : this.tileMemory) {
            if (t.equals(tile)) {
                cnt++;
            }
        }

        return cnt;
    }

    private boolean hasReachedTargetTile() {
        Rectangle2D tileBounds = Game.world().environment().getMap().getOrientation().getBounds(this.targetTile, Game.world().environment().getMap());
        // A target without bounds counts as reached, so the elf does not stay stuck on it.
        if (tileBounds == null) {
            return true;
        }

        return this.getEntity().getCollisionBoxCenter().distance(tileBounds.getCenterX(), tileBounds.getCenterY()) < 1;
    }

    private void ensureElfIsLockedToTile() {
        TileUtilities.lockEntityToCurrentTile(this.getEntity());
    }

    /**
     * Records each new target in memory and drops the oldest entry when the memory grows past 20.
     */
    private void setTargetTile(Point point) {
        this.targetTile = point;
        if (this.targetTile != null) {
            this.tileMemory.add(this.targetTile);
            if (this.tileMemory.size() > TILE_MEMORY_SIZE) {
                this.tileMemory.remove();
            }
        }
    }
}
