/*
 * A board handler that adds nothing to EmptyBoardHandler beyond passing its panel along.
 */
package app.view;

import app.game.view.BoardView;

import handler.EmptyBoardHandler;

public final class SimpleView extends EmptyBoardHandler {
    public SimpleView(BoardView panel) {
        super(panel);
    }
}
