/*
 * Runs several phases of the automatic play loop, chosen by stepType: ending the run on a reached
 * goal or at the 60-move cap, advancing timed-block counters, dropping elements, clearing matches
 * together with pending magic targets, and reshuffling a board with no move left. Each case ends
 * the level through AutoPlayUtil.handleMoveCheck, calls next on the ActionChain, or returns
 * without calling next. The board flag swapping links the last case to the first: a failed
 * reshuffle sets it, and the step-0 case then closes the level.
 */
package app.autoplay;

import app.match3.element.TimedBlock;

import app.board.ActorGroup;
import app.board.Element;
import app.board.LevelController;
import app.board.MagicElement;
import app.board.ResumeLockTask;

import flow.ActionCallback;
import flow.ActionChain;

import cn.lorrolix.match3.core.entity.LevelProgress;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.entity.MoveResult;
import cn.lorrolix.match3.core.enums.JudgeResult;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

import effects.EffectPlayer;

import handler.ReshuffleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.BoardUtils;

import game.elements.MagicFactory;

import app.board2.BoardHelper;

import app.match.steps.BaseStep;

import app.util.Logger;
import app.util.SoundPlayer;

import app.game.view.BoardView;

public final class BoardStepHandler extends BaseStep {
    /**
     * Selects the branch taken in handle; the constructor that takes only a type stores it here
     * and maps it to the phase number step through stepOf.
     */
    public int stepType;

    /**
     * Maps a handler type to its phase number: 1 gives 5, 2 gives 20, 3 gives 140, 4 gives 1000,
     * and 0 or any other type gives 1040.
     */
    private static int stepOf(int other) {
        switch (other) {
            case 1: return 5;
            case 2: return 20;
            case 3: return 140;
            case 4: return 1000;
            default: return 1040;
        }
    }

    public BoardStepHandler(BoardView b, int other) {
        this(b, stepOf(other), other);
    }

    @Override
    public final void handle(Map input, ActionChain event) {
        switch (stepType) {
            case 0: {
                Logger.log(BoardStepHandler.class.getName());
                LevelController board = this.board;
                // swapping is set by the reshuffle branch when no playable layout was found, so
                // the level is closed instead of played on.
                if (board.swapping) {
                    AutoPlayUtil.handleMoveCheck(board);
                    return;
                }
                if (!board.inputLocked) {
                    LevelProgress progress = board.progress;
                    JudgeResult result;
                    if (BoardUtils.isGoalReached(progress)) {
                        result = JudgeResult.reward;
                    } else {
                        result = JudgeResult.goOn;
                    }
                    LevelController current = this.board;
                    int moves = current.statistics.maxCombo;
                    // statistics.maxCombo counts autoplay moves, so a level that is still unsolved
                    // after 60 moves is closed as a result.
                    if (moves >= 60) {
                        AutoPlayUtil.handleMoveCheck(current);
                        return;
                    }
                    // Only reward or goOn can come from the check above; a reached goal closes the
                    // level through handleMoveCheck whether or not the moves stayed within the
                    // limit.
                    if (result == JudgeResult.success || result == JudgeResult.reward) {
                        current.hintShown = true;
                        if (moves <= current.levelData.getPassCondition().getMoveLimit()) {
                            AutoPlayUtil.handleMoveCheck(this.board);
                            return;
                        }
                        AutoPlayUtil.handleMoveCheck(this.board);
                        return;
                    }
                    // When the goal is not reached and the cap is not hit, the board is marked
                    // animating and the chain continues.
                    current.animating = true;
                    ((ActionCallback) event).next(input);
                }
                return;
            }
            case 1:
                if (!board.hitList.isEmpty()) {
                    for (TimedBlock timedBlock : (ArrayList<TimedBlock>) board.hitList) {
                        int turns = timedBlock.turns;
                        // Counters stop at 8: a block at 7 goes to 8 and redraws its count, while
                        // one already at 8 is left unchanged.
                        if (turns < 8) {
                            turns++;
                            timedBlock.turns = turns;
                            timedBlock.view9.updateCountAnimation();
                        }
                    }
                    // Clearing the list means each recorded hit advances a block's counter only
                    // once.
                    board.hitList.clear();
                }
                ((ActionCallback) event).next(input);
                return;
            case 2:
                Logger.log(BoardStepHandler.class.getName());
                // Drops the elements and returns without calling next here.
                game.dropElements2();
                return;
            case 3: {
                Logger.log(BoardStepHandler.class.getName());
                LevelController g = board;
                ArrayList matches = g.handler.collectMatches(g.cells, g.offsetX, g.visibleX, g.offsetY, g.visibleY);
                HashMap elementsByPoint = board.elementsByPoint;
                // elementsByPoint maps actor groups to elements waiting to be removed; each
                // element, plus the cells its group's magic type targets, is gathered into targets
                // without duplicates.
                if (elementsByPoint != null && elementsByPoint.size() > 0) {
                    HashMap pending = board.elementsByPoint;
                    ArrayList targets = new ArrayList<>();
                    for (ActorGroup actorGroup : (Set<ActorGroup>) pending.keySet()) {
                        Element element = (Element) pending.get(actorGroup);
                        targets.add(element);
                        MagicType magicType = actorGroup.data.magicType;
                        if (magicType != null) {
                            MagicElement magicElement = MagicFactory.createMagic(magicType);
                            LevelController owner = board;
                            List points = magicElement.findTargets(owner.cells, element, owner);
                            if (points != null && points.size() > 0) {
                                for (GridPoint2 point : (List<GridPoint2>) points) {
                                    Element target = board.getCell(point.x, point.y);
                                    if (target != null && target.canBeDropped() && !targets.contains(target)) {
                                        targets.add(target);
                                    }
                                }
                            }
                        }
                    }
                    if (!targets.isEmpty()) {
                        for (Element element : (ArrayList<Element>) targets) {
                            // Elements that are not already inside a match become one-element
                            // groups, so they are cleared together with the real matches.
                            if (!BoardUtils.containsElement(element, matches)) {
                                ArrayList single = new ArrayList<>();
                                single.add(element);
                                matches.add(single);
                            }
                        }
                    }
                    // Nulling the map uses up the pending elements, so a later pass does not add
                    // them again.
                    board.elementsByPoint = null;
                }
                if (BoardUtils.hasMatches(matches)) {
                    LevelController level = board;
                    // combo grows with each pass that finds matches; the help handler's reset sets
                    // it back to 1.
                    level.combo++;
                    // addMatch records the matches and its result drives the clear effects; the
                    // chain is advanced here only when no match is left.
                    MoveResult matchResult = level.addMatch(null, null, matches, true);
                    game.effects.play(matchResult);
                } else {
                    ((ActionCallback) event).next(input);
                }
                return;
            }
            default: {
                LevelController level = board;
                int linked = level.handler.findLinked(level.cells, level.offsetX, level.visibleX, level.offsetY,
                        level.visibleY).size();
                boolean reshuffled = false;
                // A count of 0 from findLinked is treated as no move left on the board.
                if (linked <= 0) {
                    // No move left: try up to 100 shuffled layouts that have a move but no ready match.
                    board.phase = step;
                    ReshuffleHelper reshuffler = game.stepEffects;
                    SoundPlayer.play("game/sound.resuffle");
                    reshuffler.shuffle();
                    int attempt = 0;
                    do {
                        LevelController owner = reshuffler.board;
                        BoardHelper handler = owner.handler;
                        HashMap shuffledCells = reshuffler.shuffledCells;
                        // A layout is accepted only if it has a linked group and no match that
                        // would clear at once.
                        if (handler.findLinked(shuffledCells, owner.offsetX, owner.visibleX, owner.offsetY,
                                owner.visibleY).size() > 0
                                && !BoardUtils.hasMatches(owner.handler.collectMatches(shuffledCells, owner.offsetX,
                                owner.visibleX, owner.offsetY, owner.visibleY))) {
                            ArrayList moved = new ArrayList<>();
                            HashMap targetPositions = reshuffler.targetPositions;
                            // Positions are first written into each element and the cells are set
                            // in a second loop, so getCell here still reads the unshuffled board
                            // rather than an element that was already moved in.
                            for (GridPoint2 point : (Set<GridPoint2>) targetPositions.keySet()) {
                                GridPoint2 target = (GridPoint2) targetPositions.get(point);
                                Element element = owner.getCell(point.x, point.y);
                                element.column = target.x;
                                element.row = target.y;
                                moved.add(element);
                            }
                            for (Element element : (ArrayList<Element>) moved) {
                                owner.setCell(element.column, element.row, element);
                            }
                            ArrayList pendingClears = owner.pendingClears;
                            pendingClears.clear();
                            pendingClears.addAll(moved);
                            for (Element element : (ArrayList<Element>) moved) {
                                element.moving = true;
                                // Cells are 76 units apart, so origin 38,38 is the tile centre and
                                // scaling keeps each tile centred.
                                element.setOrigin(38.0F, 38.0F);
                                LevelController gb = element.board;
                                int offsetX = gb.offsetX;
                                // The gather point is the middle of the visible window: offsetX 0
                                // and visibleX 9 give x 4, so centerX = 4 * 76 - 38 = 266.
                                int x = (gb.visibleX - offsetX) / 2 + offsetX;
                                int offsetY = gb.offsetY;
                                int y = (gb.visibleY - offsetY) / 2 + offsetY;
                                float centerX = x * 76.0F - 38.0F;
                                float centerY = y * 76.0F - 38.0F;
                                // Travel time is the distance over 700 units per second, so a
                                // 350-unit trip takes 0.5 s.
                                float duration = EffectPlayer.distance(centerX, centerY, element.column * 76.0F,
                                        element.row * 76.0F) / 700.0F;
                                // The delay pads gather plus wait to 0.8 s: with duration 0.5 the
                                // tile waits 0.3 s, so every tile with a short enough trip starts
                                // spreading at the same moment, and a trip of 0.8 s or more gets
                                // no wait.
                                float delay = 0.8F - duration;
                                if (delay < 0.0F) {
                                    delay = 0.0F;
                                }
                                MoveToAction gather = Actions.moveTo(centerX, centerY, duration);
                                Interpolation.Exp exp5 = Interpolation.exp5;
                                ParallelAction shrink = Actions.parallel(gather,
                                        Actions.scaleTo(0.5F, 0.5F, duration, exp5));
                                DelayAction wait = Actions.delay(delay);
                                MoveToAction spread = Actions.moveTo(element.column * 76.0F, element.row * 76.0F,
                                        duration, exp5);
                                float half = duration / 2.0F;
                                // Each tile shrinks to half size while gathering, waits, then
                                // moves to its new cell while pulsing to 1.5 and back to 1.0 over
                                // two halves of the duration, and finally runs ResumeLockTask.
                                element.addAction(Actions.sequence(shrink, wait,
                                        Actions.parallel(spread,
                                        Actions.sequence(Actions.scaleTo(1.5F, 1.5F, half, exp5),
                                        Actions.scaleTo(1.0F, 1.0F, half, exp5))),
                                        Actions.run(new ResumeLockTask(element))));
                            }
                            EffectPlayer.showEffect("game/tips", "refresh", 360.0F, 510.0F,
                                    reshuffler.group.getStage());
                            reshuffled = true;
                            break;
                        }
                        reshuffler.shuffle();
                    } while (++attempt < 100);
                    LevelController current = board;
                    // With no acceptable layout, swapping is set and the chain advances, so the
                    // step-0 case closes the level when it runs; after a successful reshuffle the
                    // chain is not advanced here.
                    if (!reshuffled) {
                        current.swapping = true;
                        ((ActionCallback) event).next(input);
                    }
                    return;
                }
                ((ActionCallback) event).next(input);
                return;
            }
        }
    }

    public BoardStepHandler(BoardView b, int step, int other) {
        super(b);
        stepType = other;
        this.step = step;
    }
}
