/*
 * Passes the board view straight to ElementGrid and adds nothing of its own, so all of its cell
 * behaviour lives in ElementGrid.
 */
package app.game.panel;

import app.game.view.BoardView;
import layer.ElementGrid;

/**
 * The door level's panel at the board's centre, one 76-unit cell per column and row; the door
 * level places it between the conveyors and the tiles.
 */
public final class CenterPanel extends ElementGrid {
    public CenterPanel(BoardView boardView) {
        super(boardView);
    }
}
