/*
 * One step class whose mode picks one of four per-turn jobs. Mode 0 shows or hides the low-moves
 * warning, and mode 1 collects a blocked goal element that can be collected. Mode 2 ends or
 * continues the turn depending on swapping, input lock and judgeResult, and any other mode
 * consumes the tutorial flag set by CoveringFlyStep. The two-argument constructor maps the mode to
 * a step position and normalizes it.
 */
package app.match.steps;

import util.BoardUtils;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.Element;
import app.board.LevelContext;
import app.board2.BoardHelper;
import app.game.view.BoardView;
import app.game.view.ScenePresenter;
import app.game.view.SpineEndListener;
import app.match3.element.BringDownGoal;
import cn.lorrolix.match3.core.entity.MoveResult;
import app.util.Logger;
import flow.ActionCallback;
import flow.ActionChain;
import app.ui.builder.ActorBuilder;
import widget.SpineActor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class ModeStep extends BaseStep {

    public int mode;

    public ModeStep(BoardView game, int mode) {
        // Mode 1 becomes step 120, mode 2 becomes step 1040, and any other value becomes step 1025
        // with mode 0; the default case is therefore reachable only through the three-argument
        // constructor with a mode outside 0 to 2.
        this(game, mode == 1 ? 120 : mode != 2 ? 1025 : 1040, mode == 1 ? 1 : mode == 2 ? 2 : 0);
    }

    public ModeStep(BoardView game, int step, int mode) {
        super(game);
        this.step = step;
        this.mode = mode;
    }

    @Override
    public final void handle(Map map, ActionChain actionChain) {
        switch (mode) {
            case 0: {
                // The warning is only touched at 5 moves left or fewer; with 6 moves nothing
                // changes and the chain simply continues.
                if (board.progress.movesLeft <= 5) {
                    // Showing needs hintShown false and the warning hidden, and hiding needs
                    // hintShown true and the warning visible, so neither branch repeats while its
                    // state is already in place.
                    if (!board.hintShown && !game.gameContext.presenter.isVisible()) {
                        LevelContext context = game.gameContext.context;
                        ScenePresenter warning = game.gameContext.presenter;
                        warning.setVisible(true);
                        ((SpineActor) warning.widget.icon).setAnimation("enter", false);
                        ((SpineActor) warning.widget.icon).addAnimation("idle", true, 0.0F);
                        context.topBar.movesLabel.setColor(Color.RED);
                        // The moves icon pulses without end, scaling up to 1.5 over 0.4 seconds
                        // and back over 0.3, until the hide branch clears its actions.
                        context.topBar.movesIcon.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.5F, 1.5F, 0.4F),
                                Actions.scaleTo(1.0F, 1.0F, 0.3F))));
                    } else if (board.hintShown && game.gameContext.presenter.isVisible()) {
                        LevelContext context = game.gameContext.context;
                        ScenePresenter warning = game.gameContext.presenter;
                        ((SpineActor) warning.widget.icon).setAnimation("out", false).setListener(new SpineEndListener(warning));
                        Color color = ActorBuilder.parseColor("106,57,6,1.0");
                        // Clearing actions stops the pulse, and the scale reset undoes any size
                        // left over from mid-pulse.
                        context.topBar.movesIcon.clearActions();
                        context.topBar.movesIcon.setScale(1.0F);
                        context.topBar.movesLabel.setColor(color);
                    }
                }
                ((ActionCallback) actionChain).next(map);
                return;
            }
            case 1: {
                Logger.log(ModeStep.class.getName());
                BoardHelper boardHelper = board.handler;
                ElementType goalType = ElementType.goal;
                ArrayList list = boardHelper.findAllByCode(goalType.code);
                BringDownGoal goal = null;
                if (list.size() > 0) {
                    Iterator iterator = list.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        Element element = (Element) iterator.next();
                        // The first goal element that is blocked and collectable at its column and
                        // row is taken; the rest of the list is ignored.
                        if (!(element.type == ElementType.goal && element.isBlocked() && board.header.canCollect(element.column, element.row)))
                            continue;
                        goal = (BringDownGoal) element;
                        break;
                    } while (true);
                }
                if (goal != null) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(BoardUtils.asList(goal));
                    // The goal is matched as a one-element group and its result goes to
                    // game.effects.process; this branch does not advance the chain itself.
                    MoveResult moveResult = board.addMatch(null, null, arrayList, true);
                    game.effects.process(moveResult);
                } else {
                    ((ActionCallback) actionChain).next(map);
                }
                return;
            }
            case 2: {
                Logger.log(ModeStep.class.getName());
                // While swapping (no reshuffle was found) the level is lost and the chain stops. If
                // input is locked or judgeResult returns true, it just stops.
                if (board.swapping) {
                    game.gameContext.extraPanel.onNoMoreMoves();
                } else if (!board.inputLocked && !game.judgeResult()) {
                    board.animating = true;
                    ((ActionCallback) actionChain).next(map);
                }
                return;
            }
            default: {
                // tutorial is reset before rules.start(), so each flag set by CoveringFlyStep
                // triggers one start; without the flag the chain just continues.
                if (board.tutorial) {
                    board.tutorial = false;
                    rules.start();
                } else {
                    ((ActionCallback) actionChain).next(map);
                }
                return;
            }
        }
    }
}
