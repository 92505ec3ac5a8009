/*
 * Two helpers for building a magic's cell list: addCell appends a GridPoint2, and isBlocker
 * decides whether an element stops a ray. The other two methods are extra names for these.
 */
package app.util;

import app.board.Element;
import com.badlogic.gdx.math.GridPoint2;

import java.util.List;

/** Collects board cells into lists, as the rays of a magic's effect do. */
public final class CellCollector {

    /** Adds the grid point (col, row). */
    public static void addCell(int col, int row, List cells) {
        // Points are only appended, so duplicates are kept.
        cells.add(new GridPoint2(col, row));
    }

    public static void addPoint(int col, int row, List<GridPoint2> points) {
        addCell(col, row, points);
    }

    /** A missing cell does not block; a blocked element ends a magic's ray. */
    public static boolean isBlocker(Element element) {
        // A null element gives false, so a ray passes over an empty cell.
        return element != null && element.isBlocked();
    }

    public static boolean isBlocking(Element element) {
        return isBlocker(element);
    }
}
