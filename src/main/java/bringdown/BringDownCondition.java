/*
 * Adds no members of its own; the constructor hands the level HUD to BoardView unchanged.
 */
package bringdown;

import app.board.LevelHud;
import app.game.view.BoardView;

/**
 * The board of a bring-down level. Its goals count only on an exit cell (BringDownGoal) and the
 * board steps take a goal there off the board (ModeStep).
 */
public final class BringDownCondition extends BoardView {
    public BringDownCondition(LevelHud hud) {
        super(hud);
    }
}
