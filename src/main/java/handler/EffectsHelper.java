package handler;

import app.board.Element;
import app.board.LevelController;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.entity.MoveResult;

/**
 * Clears a match: every element of it is marked matched and explodes; each one reports back to
 * the board handler when it has finished.
 */
public final class EffectsHelper {
    public final BoardView view;
    public final LevelController board;

    public EffectsHelper(BoardView view) {
        this.view = view;
        this.board = view.state;
    }

    public final void process(MoveResult result) {
        for (Element element : result.elements) {
            element.state.matched = true;
            result.involved.add(element);
            result.animationElements.add(element);
        }
        for (Element element : result.elements) {
            element.animateExplode();
        }
    }

    public final void play(MoveResult result) {
        process(result);
    }
}
