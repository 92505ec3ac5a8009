package handler;

import app.board.Element;
import app.board.LevelController;
import app.game.view.BoardView;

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

    public final void shuffle() {
        ArrayList<GridPoint2> cells = new ArrayList<GridPoint2>();
        for (int y = board.offsetY; y < board.visibleY; y++) {
            for (int x = board.offsetX; x < board.visibleX; x++) {
                Element element = board.getCell(x, y);
                if (element != null && element.isSwapLocked() && !element.isFixed()) {
                    cells.add(new GridPoint2(x, y));
                }
            }
        }
        ArrayList<GridPoint2> targets = new ArrayList<GridPoint2>(cells);
        Collections.shuffle(targets);
        shuffledCells = new HashMap(board.cells);
        targetPositions = new HashMap();
        for (int i = 0; i < cells.size(); i++) {
            GridPoint2 from = cells.get(i);
            GridPoint2 to = targets.get(i);
            Element copy = board.getCell(from.x, from.y).copy();
            copy.column = to.x;
            copy.row = to.y;
            shuffledCells.put(to, copy);
            targetPositions.put(from, to);
        }
    }
}
