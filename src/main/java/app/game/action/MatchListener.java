/*
 * Scoring is delegated per element to computeScore. simulatedBoard is created once per listener,
 * not once per call.
 */
package app.game.action;

import app.board.Element;
import app.board.LevelController;

import java.util.HashMap;

/**
 * Scores the pieces a simulated move would clear, for BestMoveFinder. simulatedBoard is the
 * scratch copy of the board each candidate move is played on.
 */
public final class MatchListener {
    public final LevelController controller;
    public final HashMap simulatedBoard = new HashMap();

    public MatchListener(LevelController controller) {
        this.controller = controller;
    }

    /**
     * A null element throws NullPointerException.
     */
    public final int scoreElement(Element element) {
        return element.computeScore();
    }
}
