/*
 * Handles pointer input on one board element. Tapping selects the element. Tapping or dragging
 * onto an adjacent element swaps the pair. An armed booster fires at the touched element instead.
 * enter and touchDown first pass the same gate on the level controller: input must be open, the
 * element idle and inside the visible window, and, when a cell list is set, listed in it.
 * Selection is shared through the level's selectedElement and settled flag. touchDown clears
 * settled and a drag swap in enter sets it. touchUp drops the selection only when settled is set,
 * so a plain tap leaves the element selected for a second tap.
 */
package game.elements;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.entity.MoveResult;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.time.Clock;

import app.board.CoveringAnimationListener;
import app.board.CoveringElement;
import app.board.CoveringProducer;
import app.board.Element;
import app.board.FrozenCover;
import app.board.FrozenElement;
import app.board.LevelController;
import app.board.LockAnimationListener;
import app.board.LockElement;
import app.board.WeedElement;

import util.BoardUtils;

import app.game.view.BoardView;
import app.game.view.BoosterPanel;

import widget.SpineActor;

import effects.EffectPlayer;
import app.util.SoundPlayer;
import assets.GameAssets;

import handlers.BoosterEffect;
import handler.EmptyBoardHandler;
import handler.ScoreHandler;

import java.util.ArrayList;
import java.util.List;

public final class ElementTouchListener extends InputListener {

    /**
     * The element ElementFactory attached this listener to; every handler reaches the board and
     * screen through it.
     */
    public final Element element;

    public ElementTouchListener(Element element) {
        this.element = element;
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        // Unlike touchDown, this check also requires isSwappable, so passing over a held
        // element never triggers a swap.
        Element element = this.element;
        // Only react while the board takes input and the cell lies inside the playable (and, if set, allowed) area
        boolean touchable = false;
        if (element != null) {
            LevelController current = element.board;
            if (element.isSwappable() && current.animating && !current.paused && !current.inputLocked
                    && !element.state.matched && !element.moving && !current.isInMatch(element)
                    && !current.fallingElements.contains(element)
                    && element.column >= current.offsetX && element.column < current.visibleX
                    && element.row >= current.offsetY && element.row < current.visibleY) {
                // removedElements works as an allow-list here. When it is null or empty, every
                // cell in the window qualifies. Otherwise only cells whose column and row it
                // contains qualify, since GridPoint2 compares by x and y.
                ArrayList<GridPoint2> allowedCells = current.removedElements;
                touchable = allowedCells == null || allowedCells.size() <= 0
                        || current.removedElements.contains(new GridPoint2(element.column, element.row));
            }
        }
        if (!touchable) {
            return;
        }
        EmptyBoardHandler handler = element.screen.emptyBoardHandler;
        LevelController level = handler.levelController;
        Element selected = level.selectedElement;
        // Dragging from a selected element onto a neighbour swaps the two. settled is set to true
        // so the touchUp that follows clears the selection as well.
        if (selected != null && element.isAdjacent(selected)) {
            // onStop runs while the field still holds the old selection; previous keeps the
            // reference for the swap after the field is cleared.
            level.selectedElement.onStop();
            Element previous = level.selectedElement;
            level.selectedElement = null;
            level.settled = true;
            handler.swapSelected(previous, element);
        }
        super.enter(event, x, y, pointer, fromActor);
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        super.exit(event, x, y, pointer, fromActor);
    }

    /**
     * Returns false when the gate fails, so the stage does not route this pointer's touchUp here;
     * otherwise returns true. Past the gate it marks the level unsettled, stamps startedAt from
     * the clock and plays the select sound. It then either fires the armed booster or runs the
     * normal select or swap path plus one layer's feedback.
     */
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Element element = this.element;
        // Only react while the board takes input and the cell lies inside the playable (and, if set, allowed) area
        boolean touchable = false;
        if (element != null) {
            LevelController current = element.board;
            if (current.animating && !current.paused && !current.inputLocked
                    && !element.state.matched && !element.moving && !current.isInMatch(element)
                    && !current.fallingElements.contains(element)
                    && element.column >= current.offsetX && element.column < current.visibleX
                    && element.row >= current.offsetY && element.row < current.visibleY) {
                ArrayList<GridPoint2> allowedCells = current.removedElements;
                touchable = allowedCells == null || allowedCells.size() <= 0
                        || current.removedElements.contains(new GridPoint2(element.column, element.row));
            }
        }
        if (!touchable) {
            return false;
        }
        EmptyBoardHandler handler = element.screen.emptyBoardHandler;
        LevelController level = handler.levelController;
        level.settled = false;
        level.startedAt = Clock.now();
        SoundPlayer.play("game/sound.element.select");

        BoardView view = handler.view;
        BoosterPanel boosterPanel = view.gameContext.boosterPanel;
        BoosterPanel.BoosterAction action = boosterPanel.currentAction;

        // The armed action is cleared before its type and target are checked. A booster outside
        // the four handled types, or a target that cannot be dropped, still disarms the panel with
        // no effect.
        if (action != null) {
            // Active booster consumed — use it on this element
            boosterPanel.currentAction = null;
            BoosterType booster = action.type;
            if ((booster == BoosterType.removeOne ||
                    booster == BoosterType.horizontal ||
                    booster == BoosterType.vertical ||
                    booster == BoosterType.bomb) && element.canBeDropped()) {
                level.ready = true;
                level.pendingSpawns++;

                ScoreHandler scoreHandler = view.scoreHandler;
                ArrayList removals = new ArrayList();
                BoardView boardView = scoreHandler.view;
                // Horizontal and vertical place their effect on the element's stage row or column,
                // at a fixed x of 360 or y of 640. Align 1 centres it there. Bomb and removeOne
                // centre the effect on the element. removeOne gets no magic, so only the touched
                // element is removed.
                MagicType magicType;
                if (booster == BoosterType.horizontal) {
                    SoundPlayer.play("game/sound.eliminate.horizontal");
                    magicType = MagicType.boosterHorizontal;
                    Actor effect = GameAssets.getInstance().createEffect("game/boosterHorizontal", "explode");
                    effect.setPosition(360.0F, boardView.elementLayer.localToStageCoordinates(
                            new Vector2(element.getX(1), element.getY(1))).y, 1);
                    boardView.getStage().addActor(effect);
                } else if (booster == BoosterType.vertical) {
                    SoundPlayer.play("game/sound.eliminate.horizontal");
                    magicType = MagicType.boosterVertical;
                    Actor effect = GameAssets.getInstance().createEffect("game/boosterVertical", "explode");
                    effect.setPosition(boardView.elementLayer.localToStageCoordinates(
                            new Vector2(element.getX(1), element.getY(1))).x, 640.0F, 1);
                    boardView.getStage().addActor(effect);
                } else if (booster == BoosterType.bomb) {
                    magicType = MagicType.grid;
                    SoundPlayer.play("game/sound.eliminate.grid");
                    Actor effect = GameAssets.getInstance().createEffect("game/boosterBomb", "explode");
                    Vector2 pos = boardView.elementLayer.localToStageCoordinates(
                            new Vector2(element.getX(1), element.getY(1)));
                    effect.setPosition(pos.x, pos.y, 1);
                    boardView.getStage().addActor(effect);
                } else {
                    if (booster == BoosterType.removeOne) {
                        Actor effect = GameAssets.getInstance().createEffect("game/boosterRemoveOne", "explode");
                        Vector2 pos = boardView.elementLayer.localToStageCoordinates(
                                new Vector2(element.getX(1), element.getY(1)));
                        effect.setPosition(pos.x, pos.y, 1);
                        boardView.getStage().addActor(effect);
                    }
                    magicType = null;
                }
                // The touched element goes first in removals. Cells from the magic's area are
                // added after it only when droppable and not already listed, so no cell appears
                // twice.
                element.state.explode = true;
                removals.add(BoardUtils.toCell(element));
                LevelController targetLevel = scoreHandler.level;
                if (magicType != null) {
                    List cells = MagicFactory.createMagic(magicType)
                            .getAffectedCells(targetLevel.cells, element, targetLevel);
                    if (cells != null && cells.size() > 0) {
                        for (GridPoint2 point : (List<GridPoint2>) cells) {
                            Element target = targetLevel.getCell(point.x, point.y);
                            if (target != null && target.canBeDropped()
                                    && !BoardUtils.containsElement(target, removals)) {
                                target.state.explode = true;
                                removals.add(BoardUtils.toCell(target));
                            }
                        }
                    }
                }
                // With animating false, the gate in enter and touchDown fails, so further touches
                // are ignored until other code sets it again.
                targetLevel.animating = false;
                if (BoardUtils.isNotEmpty(removals)) {
                    // addMatch gets the touched element and the removal list. The resulting move
                    // and the booster type reach BoosterEffect, which the board's actions run half
                    // a second later.
                    MoveResult result = targetLevel.addMatch(element, null, removals, true);
                    boardView.addAction(Actions.delay(0.5F,
                            Actions.run(new BoosterEffect(scoreHandler, result, booster))));
                }
            }
        } else {
            // Normal touch (no active booster)
            if (element.isSwappable()) {
                // A second tap on a neighbour of the selection swaps the two. Any other tap moves
                // the selection here, stopping the old one first. Non-swappable elements are never
                // selected but still get the feedback below.
                Element previous = level.selectedElement;
                if (previous != null && element.isAdjacent(previous)) {
                    level.selectedElement.onStop();
                    Element prev = level.selectedElement;
                    level.selectedElement = null;
                    handler.swapSelected(prev, element);
                } else {
                    if (level.selectedElement != null) {
                        level.selectedElement.onStop();
                    }
                    level.selectedElement = element;
                    element.onStart();
                }
            }

            // Feedback goes to one layer only, checked in this order: covering, producer, frozen,
            // dynamic frozen, lock, weed, dynamic covering. With none of them, the element shakes.
            // This runs whether or not a swap happened.
            CoveringElement covering = element.covering;
            if (covering != null) {
                SoundPlayer.play("game/sound.frozen.crush");
                covering.active = true;
                covering.animation.play("touch", false).setListener(new CoveringAnimationListener(covering));
            } else {
                CoveringProducer producer = element.producer;
                if (producer != null) {
                    String touchAnim = "touch";
                    String idleAnim = "idle";

                    // hits picks the clip pair: 1 gives touch3/idle3, 2 gives touch2/idle2, 3
                    // gives touch1/idle1, and 4 keeps the unnumbered touch/idle. Any other count,
                    // 0 included, gives touch4/idle4. The touch clip plays once, then the idle
                    // clip is queued to loop.
                    switch (producer.hits) {
                        case 1:
                            touchAnim = "touch3";
                            idleAnim = "idle3";
                            break;
                        case 2:
                            touchAnim = "touch2";
                            idleAnim = "idle2";
                            break;
                        case 3:
                            touchAnim = "touch1";
                            idleAnim = "idle1";
                            break;
                        case 4:
                            break;
                        default:
                            touchAnim = "touch4";
                            idleAnim = "idle4";
                            break;
                    }

                    producer.animation.play(touchAnim, false);
                    producer.animation.queue(idleAnim, true, 0f);
                } else {
                    FrozenElement frozenElement = element.frozen;
                    if (frozenElement != null) {
                        // The effect is placed at the centre of the frozen state actor, converted
                        // to stage coordinates.
                        Vector2 pos = frozenElement.state.localToStageCoordinates(new Vector2(
                                frozenElement.state.getWidth() / 2, frozenElement.state.getHeight() / 2));
                        EffectPlayer.playEffect("game/frozen", "touch", pos.x, pos.y, frozenElement.actor.getStage());
                    } else {
                        FrozenCover dFrozen = element.dynamicFrozen;
                        if (dFrozen != null) {
                            Vector2 pos = dFrozen.cell.localToStageCoordinates(new Vector2(
                                    dFrozen.cell.getWidth() / 2, dFrozen.cell.getHeight() / 2));
                            EffectPlayer.playEffect("game/frozen", "touch", pos.x, pos.y, dFrozen.board.getStage());
                        } else {
                            LockElement lock = element.lock;
                            if (lock != null) {
                                lock.animating = true;
                                lock.animation.play("touch", false).setListener(new LockAnimationListener(lock));
                            } else {
                                WeedElement weed = element.weed;
                                if (weed != null) {
                                    SoundPlayer.play("game/sound.frozen.crush");
                                    weed.state.showEffectAt("weedExplode");
                                } else {
                                    SpineActor dCover = element.dynamicCovering;
                                    if (dCover != null) {
                                        SoundPlayer.play("game/sound.dCovering.explode");
                                        dCover.play("touch", false);
                                        dCover.queue("idle", true, 0f);
                                    } else {
                                        element.playShake();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // After touchDown clears settled, only a drag swap in enter sets it again. So this drops
        // the selection after such a swap and keeps it after a plain tap.
        LevelController level = element.screen.emptyBoardHandler.levelController;
        if (level.settled) {
            level.selectedElement = null;
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
