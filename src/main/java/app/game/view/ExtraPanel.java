package app.game.view;

import app.board.LevelController;
import app.board.LevelHud;

/**
 * The level's controls around the board: help, out-of-moves and result handling act through it
 * on the level's HUD and model.
 */
public final class ExtraPanel {
    public final LevelHud screen;
    public final LevelController controller;
    public final LevelController board;

    public ExtraPanel(LevelHud screen) {
        this.screen = screen;
        this.controller = screen.controller;
        this.board = screen.controller;
    }
}
