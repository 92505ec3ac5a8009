/*
 * Turns a help step's finger positions into grid points stored on the level model.
 */
package handler;

import app.board.LevelController;
import app.game.view.BoardView;
import cn.lorrolix.match3.help.Pos;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;

/**
 * Level help: while a help step shows, only the cells of its finger path can be touched.
 */
public final class HelpState {
    public final BoardView view;
    public final LevelController board;

    public HelpState(BoardView view) {
        this.view = view;
        this.board = view.state;
    }

    public final void showHelp(Pos[] positions) {
        ArrayList cells = new ArrayList();
        // A null path leaves an empty list, not null.
        if (positions != null) {
            for (Pos pos : positions) {
                cells.add(new GridPoint2(pos.getPosX(), pos.getPosY()));
            }
        }
        // Each Pos maps posX to x and posY to y, and the list replaces whatever removedElements
        // held.
        board.removedElements = cells;
    }
}
