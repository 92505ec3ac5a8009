/*
 * Captures the view's board model once, when it is built; a later change of view.state is not seen
 * here.
 */
package app.game.view;

import app.board.LevelController;

/**
 * The board model a BoardView groups its timed blocks on.
 */
public final class GridHolder {
    public final LevelController state;

    public GridHolder(BoardView view) {
        this.state = view.state;
    }
}
