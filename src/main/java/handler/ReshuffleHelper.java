/*
 * Builds a shuffled layout without touching the board. shuffle collects the movable visible cells
 * and draws their pieces from a shuffled pool, avoiding ready-made lines of three. The result goes
 * into shuffledCells and targetPositions for other code to check and apply.
 */
package handler;

import app.board.Element;
import app.board.LevelController;
import app.game.view.BoardView;
import app.match.magic.TaggedDispatcher;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Proposes a new layout when no move is left. shuffle() deals the movable pieces of the visible
 * window onto their cells at random: shuffledCells is the board with copies at the new cells, so
 * it can be searched for moves and matches, and targetPositions maps each old cell to its new one.
 */
public final class ReshuffleHelper {
    public final BoardView group;
    public final LevelController board;
    public HashMap shuffledCells;
    public HashMap targetPositions;

    public ReshuffleHelper(BoardView view) {
        this.group = view;
        this.board = view.state;
    }

    /** Whether piece, dealt to cell, lines up with the two dealt below it or the two to its left. */
    private boolean makesLine(Element piece, GridPoint2 cell) {
        // && binds tighter than ||, so both pieces of one pair must match. Cells outside the
        // movable set hold their unchanged pieces and count too.
        return TaggedDispatcher.isMatch(piece, (Element) shuffledCells.get(new GridPoint2(cell.x - 1, cell.y)))
                && TaggedDispatcher.isMatch(piece, (Element) shuffledCells.get(new GridPoint2(cell.x - 2, cell.y)))
                || TaggedDispatcher.isMatch(piece, (Element) shuffledCells.get(new GridPoint2(cell.x, cell.y - 1)))
                && TaggedDispatcher.isMatch(piece, (Element) shuffledCells.get(new GridPoint2(cell.x, cell.y - 2)));
    }

    public final void shuffle() {
        ArrayList<GridPoint2> cells = new ArrayList<GridPoint2>();
        // Only the window from offsetX and offsetY up to, but not including, visibleX and visibleY
        // is used.
        for (int y = board.offsetY; y < board.visibleY; y++) {
            for (int x = board.offsetX; x < board.visibleX; x++) {
                Element element = board.getCell(x, y);
                // Fixed or unmatchable pieces stay put and are never dealt.
                if (element != null && element.isMatchable() && !element.isFixed()) {
                    cells.add(new GridPoint2(x, y));
                }
            }
        }
        ArrayList<GridPoint2> pool = new ArrayList<GridPoint2>(cells);
        Collections.shuffle(pool);
        // A new map over the same entries, so the puts below don't change board.cells.
        shuffledCells = new HashMap(board.cells);
        targetPositions = new HashMap();
        // Cells are dealt bottom row first, left to right; each takes the first piece of the pool
        // that makes no line with the two dealt below it or to its left, or else the last one.
        for (GridPoint2 to : cells) {
            GridPoint2 from = null;
            for (GridPoint2 candidate : pool) {
                from = candidate;
                // Example: with the pool in order A, B, C and A making a line at to, B is taken;
                // when all three make one, C, the last one looked at, is taken.
                if (!makesLine(board.getCell(candidate.x, candidate.y), to)) {
                    break;
                }
            }
            // Each source cell is dealt once; the pool shrinks in step with cells, so it is never
            // empty here.
            pool.remove(from);
            // The piece is copied so the board's own piece keeps its column and row.
            Element copy = board.getCell(from.x, from.y).copy();
            copy.column = to.x;
            copy.row = to.y;
            shuffledCells.put(to, copy);
            targetPositions.put(from, to);
        }
    }
}
