/*
 * Bundles the board view with its state so that a BoosterEffect reaches both through one object.
 */
package handler;

import app.board.LevelController;
import app.game.view.BoardView;

/**
 * The board and its model that a booster's clear is scored on.
 */
public final class ScoreHandler {
    public final BoardView view;
    public final LevelController level;

    public ScoreHandler(BoardView view) {
        this.view = view;
        this.level = view.state;
    }
}
