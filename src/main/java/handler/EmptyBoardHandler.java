/*
 * Drives one player move and the board run that follows it. swapSelected animates the swap and,
 * once it lands, either swaps back or records the match and passes it to the view's EffectsHelper.
 * checkEmpty then waits until every match group is gone and calls start. start rebuilds the step
 * list through onShow and onEnter, sorts it by step number and runs it as one ActionChain sharing
 * params.
 */
package handler;

import app.autoplay.AutoPlayStepHandler;
import app.autoplay.AutoPlayUtil;
import app.autoplay.BoardStepHandler;
import app.board.Element;
import app.board.LevelController;
import app.game.view.BoardView;
import app.match.steps.BaseStep;
import app.match.steps.FrozenCrushStep;
import app.match.steps.MagicSpreadStep;
import app.match.steps.ModeStep;
import app.time.Clock;
import cn.lorrolix.match3.core.entity.MoveResult;
import flow.ActionCallback;
import flow.ActionChain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Runs the board between two moves. A swap that matches is cleared; when the last cleared group
 * has finished exploding, start() runs the board steps in step order: drop and refill, cascade,
 * specials, reshuffle, low-moves warning and the win/lose judgement, which hands the board back
 * to the player. The level's first run starts when its help is closed. A swap that matches nothing is swapped back and costs no move.
 */
public class EmptyBoardHandler {
    /**
     * All four view fields hold the same BoardView, and the four LevelController fields below all
     * hold its state; they are the same objects under different names.
     */
    public final BoardView boardView;
    public final BoardView view;
    public final BoardView gameContext;
    public final LevelController board;
    public final LevelController levelController;
    public final LevelController state;
    public final LevelController level;
    /**
     * The steps of the next run; subclasses add their own in onShow or onEnter.
     */
    public final ArrayList<BaseStep> steps = new ArrayList<BaseStep>();
    /**
     * The same list as steps, not a copy.
     */
    public final ArrayList<BaseStep> stepQueue = steps;
    /**
     * Rebuilt by every start(); null until the first one.
     */
    public ActionChain chain;
    /**
     * Shared by every step of one run and cleared when the next run starts.
     */
    public final HashMap<String, Object> params = new HashMap<String, Object>();

    public EmptyBoardHandler(BoardView view) {
        this.boardView = view;
        this.view = view;
        this.gameContext = view;
        this.board = view.state;
        this.levelController = view.state;
        this.state = view.state;
        this.level = view.state;
    }

    public void swap(Element first, Element second) {
        swapSelected(first, second);
    }

    /**
     * The pair changes places; when neither side makes a match they move back. A piece held by a
     * lock, frozen or other cover (not isSwappable, as for a touch) stays where it is.
     */
    public void swapSelected(final Element first, final Element second) {
        // Returns before any animation, so nothing moves at all.
        if (!first.isSwappable() || !second.isSwappable()) {
            return;
        }
        view.swapElements(first, second, new Runnable() {
            @Override
            public void run() {
                // Searches only the visible window for groups the swap made.
                ArrayList groups = board.handler.resolvePair(board.cells, first, second, board.offsetX,
                        board.visibleX, board.offsetY, board.visibleY);
                if (groups.isEmpty()) {
                    // Swapped back with no callback, so no move is used and no run starts.
                    view.swapElements(first, second, null);
                    return;
                }
                board.animating = false;
                // Each matching swap restarts the combo count at 1.
                board.combo = 1;
                board.startedAt = Clock.now();
                view.decrementMoves();
                // The last argument is true when the two pieces share a row, that is, for a
                // sideways swap.
                MoveResult result = board.addMatch(first, second, groups, first.row == second.row);
                view.effects.process(result);
            }
        });
    }

    /**
     * Called each time a cleared group has finished; once no group is left the steps run.
     */
    public synchronized void checkEmpty() {
        // A call made while groups are still left does nothing; only the call that finds
        // matchGroups empty starts a run.
        if (board.matchGroups.isEmpty()) {
            // explodeList is emptied before the run starts.
            board.explodeList.clear();
            start();
        }
    }

    /**
     * The drop step has nothing (more) to move: the steps go on.
     */
    public void onNothingDropped() {
        ((ActionCallback) chain).next(params);
    }

    public void onShow() {
        // List order matters only among steps with the same step value, because start sorts by it
        // and Collections.sort is stable.
        steps.add(new BoardStepHandler(view, 1));
        steps.add(new BoardStepHandler(view, 2));
        steps.add(new ModeStep(view, 1));
        steps.add(new BoardStepHandler(view, 3));
        steps.add(new FrozenCrushStep(view));
        steps.add(new MagicSpreadStep(view));
        steps.add(new BoardStepHandler(view, 4));
        steps.add(new ModeStep(view, 0));
        // Under autoplay its own judgement ends the level and its next move follows at once.
        if (AutoPlayUtil.enabled) {
            steps.add(new BoardStepHandler(view, 0));
            steps.add(new AutoPlayStepHandler(view));
        } else {
            steps.add(new ModeStep(view, 2));
        }
    }

    /**
     * An empty hook called after onShow on every run; a subclass adds steps here.
     */
    public void onEnter() {
    }

    public void start() {
        // Cleared first so that repeated runs don't pile up steps.
        steps.clear();
        onShow();
        onEnter();
        Collections.sort(steps, new Comparator<BaseStep>() {
            @Override
            public int compare(BaseStep a, BaseStep b) {
                // Integer.compare avoids the overflow that subtracting step values could cause.
                return Integer.compare(a.step, b.step);
            }
        });
        // A fresh chain is built for each run, so an unfinished old chain is never reused.
        chain = new ActionChain();
        for (BaseStep step : steps) {
            chain.add(step);
        }
        params.clear();
        // Starts the first step with the emptied shared params.
        chain.proceed(params);
    }
}
