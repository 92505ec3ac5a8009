/*
 * Stores one kind of level link in a map from start cell to link. The constructor sets only kind,
 * so links must be assigned before get is called.
 */
package app.level;

import cn.lorrolix.match3.core.entity.LevelConveyorLink;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;

/**
 * Conveyor (kind 1) or road (kind 2) links of a level, keyed by the cell each link starts from.
 */
public final class LinkMap {
    public final int kind;
    public HashMap<GridPoint2, LevelConveyorLink> links;

    public LinkMap(int kind) {
        this.kind = kind;
    }

    /**
     * A plain HashMap lookup. GridPoint2 compares by x and y, so a new point for the same cell
     * finds the link, and a cell with no link gives null.
     */
    public final LevelConveyorLink get(GridPoint2 cell) {
        return links.get(cell);
    }
}
