/*
 * Base for steps that hold the match chain until their animation ends; a subclass calls done() to
 * resume it.
 */
package app.match.steps;

import app.game.view.BoardView;
import flow.ActionCallback;

/**
 * A covering step that finishes later, after its animation: done() lets the board's current run
 * go on.
 */
public abstract class CoveringStep extends BaseStep {

    public CoveringStep(BoardView game) {
        super(game);
    }

    public final void done() {
        ((ActionCallback) rules.chain).next(rules.params);
    }
}
