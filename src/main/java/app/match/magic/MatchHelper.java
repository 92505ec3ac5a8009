/*
 * Static helpers for building move results. collect packs five elements into a raw list in
 * argument order. addMatch appends one MatchResult built from a swap and such a list.
 */
package app.match.magic;

import app.board.Element;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.entity.SwapPair;

import java.util.ArrayList;

/**
 * Builds the move results TaggedDispatcher reports.
 */
public final class MatchHelper {

    /**
     * Adds the move swap with the pieces it clears, creating no special.
     */
    public static void addMatch(SwapPair swap, ArrayList cells, ArrayList matches) {
        matches.add(new MatchResult(swap, cells));
    }

    public static ArrayList collect(Element e1, Element e2, Element e3, Element e4, Element e5) {
        // Nulls are kept as given, so the list always holds exactly five entries.
        ArrayList cells = new ArrayList();
        cells.add(e1);
        cells.add(e2);
        cells.add(e3);
        cells.add(e4);
        cells.add(e5);
        return cells;
    }
}
