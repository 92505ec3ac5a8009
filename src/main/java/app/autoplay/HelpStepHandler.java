/*
 * Runs the help and turn-reset phases of autoplay, chosen by stepType: a ten-minute time limit on
 * the level, clearing or advancing the help sequence on the board, dropping elements, and
 * resetting per-turn board state. Each case except a timed-out level calls next on the
 * ActionChain.
 */
package app.autoplay;

import app.board.LevelController;

import flow.ActionCallback;
import flow.ActionChain;

import cn.lorrolix.match3.help.HelpContainer;

import handler.HelpState;

import java.util.Map;

import app.match.steps.BaseStep;

import app.time.Clock;

import app.util.Logger;

import app.game.view.BoardView;

public final class HelpStepHandler extends BaseStep {

    /**
     * Phase number for each type: 1 gives 1, 2 gives 10, 3 gives 1020, 4 gives 1030, and 0 or any
     * other type gives 100.
     */
    static int stepOf(int stepType) {
        return switch (stepType) {
            case 1 -> 1;
            case 2 -> 10;
            case 3 -> 1020;
            case 4 -> 1030;
            default -> 100;
        };
    }

    public int stepType;

    public HelpStepHandler(BoardView b, int other) {
        this(b, stepOf(other), other);
    }

    @Override
    public final void handle(Map inputPin, ActionChain event) {
        switch (stepType) {
            case 0: {
                Logger.log(HelpStepHandler.class.getName());
                long now = Clock.now();
                LevelController board = this.board;
                // 600000 ms is ten minutes since statistics.elapsed; once that has passed, the run
                // ends through handleMoveCheck.
                if (now - board.statistics.elapsed >= 600000) {
                    AutoPlayUtil.handleMoveCheck(board);
                    return;
                }
                board.animating = true;
                ((ActionCallback) event).next(inputPin);
                return;
            }
            case 1: {
                // hintHandler may be null; then, as with a null helpContainer, nothing is cleared
                // and the chain still continues.
                HelpState state = game.hintHandler;
                if (state != null) {
                    LevelController board = state.board;
                    HelpContainer helpContainer = board.helpContainer;
                    if (helpContainer != null) {
                        helpContainer.clearCurrHelp();
                        board.removedElements = null;
                    }
                }
                ((ActionCallback) event).next(inputPin);
                return;
            }
            case 2: {
                Logger.log(HelpStepHandler.class.getName());
                game.dropElements2();
                ((ActionCallback) event).next(inputPin);
                return;
            }
            case 3: {
                HelpState state = game.hintHandler;
                if (state != null) {
                    LevelController board = state.board;
                    HelpContainer helpContainer = board.helpContainer;
                    if (helpContainer != null) {
                        // Shows the next help entry while one remains; after the last one, the
                        // container is finished and detached together with removedElements, so
                        // later passes skip this block.
                        if (helpContainer.hasNext()) {
                            state.showHelp(helpContainer.showNext());
                        } else {
                            helpContainer.finishHelp();
                            board.helpContainer = null;
                            board.removedElements = null;
                        }
                    }
                }
                // phase is set even when no help state exists.
                this.board.phase = step;
                ((ActionCallback) event).next(inputPin);
                return;
            }
            default: {
                LevelController board = this.board;
                board.phase = 0;
                // combo restarts at 1 and the refill and check flags are cleared, ready for the
                // next move; startedAt takes the current clock time.
                board.combo = 1;
                board.startedAt = Clock.now();
                LevelController current = this.board;
                current.refilling = false;
                current.needsCheck = false;
                current.stable = false;
                current.checking = false;
                ((ActionCallback) event).next(inputPin);
                return;
            }
        }
    }

    public HelpStepHandler(BoardView b, int step, int other) {
        super(b);
        stepType = other;
        this.step = step;
    }
}
