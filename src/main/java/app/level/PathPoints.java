/*
 * Keeps a level's spawner cells and end cells as two lists, searched one by one by x and y.
 * Spawner lookups return the first spawner on the cell or null. The exit checks report whether any
 * end point sits on the cell.
 */
package app.level;

import cn.lorrolix.match3.core.entity.EndPoint;
import cn.lorrolix.match3.core.entity.Spawner;

import java.util.ArrayList;
import java.util.List;

/**
 * The "points" layer of a level: the START cells new elements drop in from (spawners) and the END
 * cells where goals are collected. BoardFiller adds a spawner the first time an empty blocked cell
 * spawns.
 */
public final class PathPoints {
    public final List<Spawner> spawners = new ArrayList<Spawner>();
    public final List<EndPoint> ends = new ArrayList<EndPoint>();

    /**
     * Linear scan, so when two spawners share a cell, the one earlier in the list is returned. The
     * cost grows with the number of spawners.
     */
    public final Spawner findSpawner(int x, int y) {
        for (Spawner spawner : spawners) {
            if (spawner.x == x && spawner.y == y) {
                return spawner;
            }
        }
        return null;
    }

    /**
     * Same lookup as findSpawner under another name, including the null result when nothing is
     * there.
     */
    public final Spawner getAt(int x, int y) {
        return findSpawner(x, y);
    }

    /**
     * Also just findSpawner, so all three spawner getters always agree.
     */
    public final Spawner cellAt(int x, int y) {
        return findSpawner(x, y);
    }

    public final boolean isExit(int x, int y) {
        return canCollect(x, y);
    }

    /**
     * An empty ends list gives false for every cell. Duplicate end points on one cell change
     * nothing.
     */
    public final boolean canCollect(int x, int y) {
        for (EndPoint end : ends) {
            if (end.x == x && end.y == y) {
                return true;
            }
        }
        return false;
    }
}
