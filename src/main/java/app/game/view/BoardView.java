/*
 * Builds and drives the on-screen match-three board. It stacks the cell, conveyor, tile, element,
 * fence and overlay layers inside a fixed scroll pane and fills the grid with a starting set of
 * elements. It then animates swaps, drops, hints, extra moves and the win-streak intro. The shared
 * LevelController holds the grid, the visible window (offsetX..visibleX, offsetY..visibleY) and
 * flags such as paused, animating and inputLocked, which these methods read and set. The
 * constructor runs initUI before creating any helper, so the layers and element map already exist
 * when the helpers and linkMatchGroups are built. Each frame, act polls timers to show hints, and
 * judgeResult turns moves left and target progress into fail, success, reward or continue.
 */
package app.game.view;

import util.BoardUtils;

import config.GameConfig;
import app.ui.LabelUtils;
import app.autoplay.AutoPlayStepHandler;
import app.autoplay.AutoPlayUtil;
import app.board.Element;
import app.board.LevelController;
import app.board.LevelHud;
import app.board.OptionalRunnable;
import app.board.PauseLockTask;
import app.board.PauseLockTask2;
import app.board.LevelContext;
import app.board.ResumeLockTask2;
import app.board.ResumeLockTask3;
import app.board.TileActor;
import app.board2.BoardFiller;
import app.board2.BoardHelper;
import app.dialog2.SupplyDialog;
import app.game.action.BestMoveFinder;
import app.game.action.MatchListener;
import app.match3.element.ContainerElement;
import app.match3.element.ElementCell;
import app.match3.element.TimedBlock;
import app.ui.builder.ActorBuilder;
import app.view.SimpleView;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelProgress;
import cn.lorrolix.match3.core.entity.MatchResult;
import cn.lorrolix.match3.core.enums.JudgeResult;
import cn.lorrolix.match3.core.utils.DropEndAction;
import cn.lorrolix.match3.core.utils.DropStartAction;
import cn.lorrolix.match3.core.utils.ElementDropAnim;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

import app.time.Clock;
import flow.ActionChain;
import game.elements.ElementFactory;
import widget.SpineActor;
import effects.EffectPlayer;
import app.util.Logger;
import app.util.SoundPlayer;
import handler.EffectsHelper;
import handler.EmptyBoardHandler;
import handler.HelpState;
import handler.ReshuffleHelper;
import handler.ScoreHandler;
import handler.SuccessHandler;
import handler.WinHandler;
import assets.GameAssets;
import layer.ConveyorLayer;
import layer.CellLayer;
import layer.ElementGrid;
import layer.ElementLayer;
import layer.FenceLayer;
import layer.OverlayLayer;
import layer.TileLayerEntry;
import layer.TilesLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import common.util.text.helper.StringHelper;

public class BoardView extends Group {

    /**
     * gameContext is the HUD this board belongs to; state is its controller, shared with every
     * layer and helper, and holds the grid and the visible window.
     */
    final public LevelHud gameContext;
    final public LevelController state;
    public EffectsHelper effects;
    public WinHandler winHandler;
    public ReshuffleHelper stepEffects;
    public ScoreHandler scoreHandler;
    /**
     * Left null for levels where isFb() or isDailyChallenge() is true, so any code using
     * hintHandler needs a null check.
     */
    public HelpState hintHandler;
    public SuccessHandler successHandler;
    public BestMoveFinder matchFinder;
    public BoardFiller elementDropper;
    public EmptyBoardHandler emptyBoardHandler;
    public GridHolder gridHolder;

    public ScrollPane scrollPane;
    public Group contentGroup;

    /**
     * The cell and element layers are always created by initUI; the conveyor, tiles, fence and
     * overlay layers stay null when the level has no such data.
     */
    public CellLayer cellLayer;
    public TilesLayer tilesLayer;
    public ElementLayer elementLayer;
    public OverlayLayer overlayLayer;
    public FenceLayer fenceLayer;
    public ConveyorLayer conveyorLayer;

    public BoardView(LevelHud gameContext) {
        this.gameContext = gameContext;
        this.state = gameContext.controller;
        // Layers and the element map come first; the handlers below are all created after them and
        // receive this view.
        initUI();

        createEmptyBoardHandler();

        effects = new EffectsHelper(this);
        winHandler = new WinHandler(this);
        createElementDropper();
        stepEffects = new ReshuffleHelper(this);
        scoreHandler = new ScoreHandler(this);
        if (!state.levelData.isFb() && !state.levelData.isDailyChallenge()) {
            hintHandler = new HelpState(this);
        }
        successHandler = new SuccessHandler(this);
        createMatchFinder();

        // gridHolder has to exist before linkMatchGroups, which reads its state to group
        // TimedBlocks.
        gridHolder = new GridHolder(this);
        linkMatchGroups();

    }

    /**
     * Clears the victory flag and hides every tile, element, tile-layer item, conveyor actor and
     * overlay actor outside the current window. A cell is shown only if offsetX <= column <
     * visibleX and offsetY <= row < visibleY; for example, offsetX 2 and visibleX 11 show columns
     * 2 to 10.
     */
    public void refreshVisibility() {
        state.victory = false;

        LevelController cellState = cellLayer.state;
        for (int y = 0; y < cellState.sizeY; y++) {
            for (int x = 0; x < cellState.sizeX; x++) {
                // Tiles are keyed by "x,y" strings, so cell (3,5) is looked up as "3,5"; cells
                // without a tile return null and are skipped.
                TileActor tile = (TileActor) cellLayer.tiles.get(x + "," + y);
                if (tile != null) {
                    // The false argument goes with victory being false here; showAllVisible makes
                    // the same calls with true.
                    tile.updateBlockedSides(false);
                    boolean visible = tile.col >= cellState.offsetX && tile.col < cellState.visibleX
                        && tile.row >= cellState.offsetY && tile.row < cellState.visibleY;
                    tile.setVisible(visible);
                }
            }
        }
        cellLayer.updateBorders(false);

        ElementGrid grid = elementLayer;
        LevelController gridState = grid.state;
        for (int y = 0; y < gridState.sizeY; y++) {
            for (int x = 0; x < gridState.sizeX; x++) {
                Element element = gridState.getCell(x, y);
                if (element != null) {
                    // Uses the element's own column and row fields rather than the loop's x and y.
                    boolean visible = element.column >= gridState.offsetX && element.column < gridState.visibleX
                        && element.row >= gridState.offsetY && element.row < gridState.visibleY;
                    element.setVisible(visible);
                }
            }
        }

        if (tilesLayer!=null) {
            tilesLayer.updateVisibility();
        }

        if (conveyorLayer!=null) {
            LevelController ctx = conveyorLayer.state;
            for (int y = 0; y < ctx.sizeY; y++) {
                for (int x = 0; x < ctx.sizeX; x++) {
                    Actor actor = (Actor) conveyorLayer.actors.get(x + "," + y);
                    // only the origin cell picks up a conveyor entry
                    Iterator iterator = conveyorLayer.conveyors.iterator();
                    ConveyorLayer.Conveyor conveyor;
                    do {
                        if (!iterator.hasNext()) {
                            conveyor = null;
                            break;
                        }
                        conveyor = (ConveyorLayer.Conveyor) iterator.next();
                    } while (x != 0 || y != 0);
                    // Conveyor actors are tested with the loop's x and y, the same values used in
                    // their "x,y" key.
                    boolean visible = x >= ctx.offsetX && x < ctx.visibleX
                        && y >= ctx.offsetY && y < ctx.visibleY;
                    if (actor != null) {
                        actor.setVisible(visible);
                    }
                    if (conveyor != null) {
                        // a conveyor entry ends in a NullPointerException
                        if (visible) {
                            throw null;
                        }
                        throw null;
                    }
                }
            }
        }

        if (overlayLayer!=null) {
            LevelController ctx = overlayLayer.state;
            for (int y = 0; y < ctx.sizeY; y++) {
                for (int x = 0; x < ctx.sizeX; x++) {
                    Actor actor = (Actor) overlayLayer.actors.get(x + "," + y);
                    if (actor != null) {
                        boolean visible = x >= ctx.offsetX && x < ctx.visibleX
                            && y >= ctx.offsetY && y < ctx.visibleY;
                        actor.setVisible(visible);
                    }
                }
            }
        }
    }

    /**
     * Counterpart of refreshVisibility: sets victory and makes every tile, element, tile-layer
     * item, conveyor actor and overlay actor visible, ignoring the window.
     */
    public void showAllVisible() {
        state.victory = true;

        LevelController cellState = cellLayer.state;
        for (int y = 0; y < cellState.sizeY; y++) {
            for (int x = 0; x < cellState.sizeX; x++) {
                TileActor tile = (TileActor) cellLayer.tiles.get(x + "," + y);
                if (tile != null) {
                    tile.updateBlockedSides(true);
                    tile.setVisible(true);
                }
            }
        }
        cellLayer.updateBorders(true);

        ElementGrid grid = elementLayer;
        LevelController gridState = grid.state;
        for (int y = 0; y < gridState.sizeY; y++) {
            for (int x = 0; x < gridState.sizeX; x++) {
                Actor actor = gridState.getCell(x, y);
                if (actor != null) {
                    actor.setVisible(true);
                }
            }
        }

        if (tilesLayer!=null) {
            // Each tile-layer entry carries its own controller and layer name, and its items are
            // fetched through getLayerItem rather than a string key.
            for (TileLayerEntry entry : (Collection<TileLayerEntry>) tilesLayer.entries.values()) {
                LevelController ctx = entry.state;
                for (int y = 0; y < ctx.sizeY; y++) {
                    for (int x = 0; x < ctx.sizeX; x++) {
                        Actor actor = ctx.getLayerItem(x, y, entry.layerName);
                        if (actor != null) {
                            actor.setVisible(true);
                        }
                    }
                }
            }
        }

        if (conveyorLayer!=null) {
            for (Actor actor : (Collection<Actor>) conveyorLayer.actors.values()) {
                actor.setVisible(true);
            }
            Iterator iterator = conveyorLayer.conveyors.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                // a conveyor entry ends in a NullPointerException
                throw null;
            }
        }

        if (overlayLayer!=null) {
            LevelController ctx = overlayLayer.state;
            for (int y = 0; y < ctx.sizeY; y++) {
                for (int x = 0; x < ctx.sizeX; x++) {
                    Actor actor = (Actor) overlayLayer.actors.get(x + "," + y);
                    if (actor != null) {
                        actor.setVisible(true);
                    }
                }
            }
        }
    }

    /**
     * Public and non-final, so a subclass can install a different EmptyBoardHandler; dropElements2
     * calls it when nothing falls.
     */
    public void createEmptyBoardHandler() {
        emptyBoardHandler = new SimpleView(this);
    }

    /**
     * Empty hook that a subclass may override.
     */
    public void onReset() {

    }

    /**
     * Plays the win-streak intro. Each key of elementDesps describes an element to create, and its
     * value is the stage position where it appears. Each new element flies onto a random
     * ElementCell and runs ElementMoveAction when it lands. The callback runs three seconds after
     * the call, and a basket spine pops at the stage centre.
     */
    public final void showWinStreak(Map elementDesps,
        Runnable callback) {
        SoundPlayer.play("game/sound.winstreak.pop");
        LevelController ctx = state;
        ArrayList<Element> candidates = ctx.handler.findAllOfClass(ElementCell.class);
        // Shuffling makes each new element land on a random cell; candidates are taken from the
        // front and removed, so no cell is targeted twice.
        if (candidates.size() > 0) {
            Collections.shuffle(candidates);
        }
        Set<Map> keys = elementDesps.keySet();
        for (Map desp : keys) {
            Vector2 pos = (Vector2) elementDesps.get(desp);

            // Created at grid (0,0) and then placed by stage coordinates, since it is added to the
            // stage rather than to a layer.
            Element element = ElementFactory.createElementFromMap(0, 0, desp, this);
            element.setScale(1.2f, 1.2f);
            element.setPosition(pos.x, pos.y, Align.center);
            // Starts fully transparent; if there are more keys than candidate cells, the extra
            // elements stay invisible on the stage with no action.
            element.getColor().a = 0;
            this.getStage().addActor(element);
            if (candidates.size() > 0) {
                Element target = candidates.remove(0);
                ElementMoveAction moveAction = new ElementMoveAction(this, element, target);
                Vector2 center = getElementCenter(target.column, target.row);
                // Timeline: wait 1 s, become opaque at once, then over 0.5 s move to the target's
                // centre while shrinking from 1.2 to 1, then run the move action.
                element.addAction(Actions.sequence(Actions.delay(1.0f),
                    Actions.alpha(1, 0),
                    Actions.parallel(
                    Actions.moveToAligned(center.x, center.y, Align.center, 0.5f, Interpolation.pow2In),
                    Actions.scaleTo(1, 1, 0.5f)),
                    Actions.run(moveAction)));
            }
        }
        // The 3 s delay is timed to fire after the 1.5 s flights above have finished.
        addAction(Actions.delay(3.0f,
               Actions.run(new WinStreakRunnable(callback))));

        //基座动画
        Stage stage = getStage();
        SpineActor basket = GameAssets.spines().newSpine(
            "common/basket");
        basket.setPosition(stage.getWidth() / 2, stage.getHeight() / 2);
        stage.addActor(basket);
        {
            LevelDataDefinition levelDef = ctx.levelData;
            // Skin follows the number of streak levels: 1, 2 and 3 pick the matching skin, and any
            // value of 4 or more picks "4"; 0 or less keeps the spine's default skin.
            if (levelDef.getWinStreakLevels() == 1) {
                basket.setSkin("1");
            } else if (levelDef.getWinStreakLevels() == 2) {
                basket.setSkin("2");
            }
            if (levelDef.getWinStreakLevels() == 3) {
                basket.setSkin("3");
            }
            if (levelDef.getWinStreakLevels() >= 4) {
                basket.setSkin("4");
            }
        }
        // pop plays once without looping, and its events go to a PopEffectListener that holds the
        // basket.
        TrackEntry entry = basket.playAnimation("pop", false, null);
        entry.setListener(new PopEffectListener(basket));
    }

    /**
     * Starts one automatic move: marks the board as animating, stores the current time in the
     * statistics' elapsed field, and hands control to a new AutoPlayStepHandler with an empty
     * ActionChain; act calls this in autoplay mode.
     */
    public final void showHint() {
        LevelController ctx = state;
        ctx.animating = true;
        ctx.statistics.elapsed = Clock.now();
        AutoPlayStepHandler worker = new AutoPlayStepHandler(this);
        worker.handle(null, new ActionChain());
    }

    /**
     * Swaps two neighbouring elements on the board and animates them, calling onDone when the swap
     * animation ends. While state.paused is set by an earlier swap the call is ignored and onDone
     * is never called.
     */
    public final void swapElements(Element element, Element targetElement,
        final Runnable onDone) {
        LevelController ctx = state;
        if (ctx.paused) {
            Logger.debug("swap() - 正在交换中 >>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            return;
        }

        // Blocked swap: pulse the returned actor and shake both elements back.
        Actor matchedInvitation = ctx.handler.findSwapPair(element.column ,element.row , targetElement.column ,targetElement.row );
        if (matchedInvitation != null) {
            matchedInvitation.clearActions();
            matchedInvitation.addAction(Actions.sequence(
                Actions.scaleTo(1.3f, 1.3f, 0.1f),
                Actions.scaleTo(1, 1, 0.1f)));
            // Each element is first snapped back to its grid spot at 76 px per cell, so repeated
            // blocked swaps cannot pile up offsets. Each then moves 30 px toward the other and
            // back within 0.2 s; a diagonal pair gets no shake.
            element.clearActions();
            element.setPosition(element.column * 76f,
                element.row * 76f);
            targetElement.clearActions();
            targetElement.setPosition(targetElement.column * 76f,
                targetElement.row * 76f);

            if (element.column == targetElement.column) {
                if (element.row < targetElement.row) {
                    element.addAction(Actions.sequence(
                        Actions.moveBy(0, 30f, 0.1f),
                        Actions.moveBy(0, -30f, 0.1f)));
                    targetElement.addAction(Actions.sequence(
                        Actions.moveBy(0, -30f, 0.1f),
                        Actions.moveBy(0, 30f, 0.1f)));
                } else {
                    element.addAction(Actions.sequence(
                        Actions.moveBy(0, -30f, 0.1f),
                        Actions.moveBy(0, 30f, 0.1f)));
                    targetElement.addAction(Actions.sequence(
                        Actions.moveBy(0, 30f, 0.1f),
                        Actions.moveBy(0, -30f, 0.1f)));
                }
            } else if (element.row == targetElement.row) {
                if (element.column < targetElement.column) {
                    element.addAction(Actions.sequence(
                        Actions.moveBy(30f, 0, 0.1f),
                        Actions.moveBy(-30f, 0, 0.1f)));
                    targetElement.addAction(Actions.sequence(
                        Actions.moveBy(-30f, 0, 0.1f),
                        Actions.moveBy(30f, 0, 0.1f)));
                } else {
                    element.addAction(Actions.sequence(
                        Actions.moveBy(-30f, 0, 0.1f),
                        Actions.moveBy(30f, 0, 0.1f)));
                    targetElement.addAction(Actions.sequence(
                        Actions.moveBy(30f, 0, 0.1f),
                        Actions.moveBy(-30f, 0, 0.1f)));
                }
            }
            return;
        }
        // paused stays set until the callback runs, which blocks a second swap while this one is
        // animating.
        ctx.paused = true;

        Runnable callback = new Runnable() {
            public void run() {
                state.paused = false;
                if (onDone != null) {
                    onDone.run();
                }
            }
        };

        // Only elements at rest are swapped; if either is still dropping nothing moves, but the
        // callback still clears paused and runs onDone.
        if (!element.moving && !targetElement.moving) {
            element.setPosition(element.column * 76f, element.row * 76f);
            targetElement.setPosition(targetElement.column * 76f, targetElement.row * 76f);
            float x = element.column * 76f;
            float y = element.row * 76f;
            float tx = targetElement.column * 76f;
            float ty = targetElement.row * 76f;

            // The model changes before the animation: with element at (2,3) and target at (3,3),
            // element becomes (3,3) and moves to pixel (228,228), while target becomes (2,3) and
            // moves to (152,228).
            int lcol = element.column, lrow = element.row;
            int tcol = targetElement.column, trow = targetElement.row;
            element.column = tcol;
            element.row = trow;
            targetElement.column = lcol;
            targetElement.row = lrow;

            element.board.setCell(lcol, lrow, targetElement);
            element.board.setCell(tcol, trow, element);

            // The lock tasks bracket each element's 0.2 s scale pulse, running at its start and
            // its end, while the 0.2 s move plays in parallel.
            RunnableAction delel = Actions.run(new PauseLockTask(element));
            RunnableAction delotl = Actions.run(new ResumeLockTask2(element));

            RunnableAction deltel = Actions.run(new PauseLockTask2(
                    targetElement));
            RunnableAction delotel = Actions.run(new ResumeLockTask3(
                    targetElement));

            element.addAction(Actions.parallel(Actions.moveTo(tx, ty, 0.2f),
                    Actions.sequence(delel, Actions.scaleTo(1.5f, 1.5f, 0.1f),
                            Actions.scaleTo(1, 1, 0.1f), delotl)));

            // Only the target's sequence ends with the callback; its move and pulse both last 0.2
            // s, so the callback also marks the end of the element's animation.
            targetElement.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(x, y, 0.2f),
                Actions.sequence(
                    deltel, Actions.scaleTo(1.5f, 1.5f, 0.1f),
                    Actions.scaleTo(1, 1, 0.1f), delotel)),
                    Actions.run(new OptionalRunnable(callback))));
        } else {
            Logger.debug("swap() - droping=" + element.moving + ",element.droping="
                    + targetElement.moving);
            callback.run();
        }
    }

    /**
     * Runs the per-frame hint timers before the normal actor update; nothing is timed while the
     * board is not animating, input is locked or the help container is showing.
     */
    @Override
    public final void act(float delta) {
        LevelController ctx = state;
        if (ctx.animating && !ctx.inputLocked) {
            if (ctx.helpContainer!=null && ctx.helpContainer.isShowing()) {
            } else {
                if (AutoPlayUtil.enabled) {
                    // Autoplay mode: every 10 s after lastClear, checks whether 15 s have passed
                    // since startTime and, if so, plays an automatic move and restarts that timer;
                    // lastClear restarts either way.
                    if (Clock.now() - ctx.lastClear >= 10000) {
                        if (Clock.now() - ctx.startTime >= 15000) {
                            ctx.inputLocked = false;
                            showHint();
                            ctx.startTime = Clock.now();
                        }
                        ctx.lastClear = Clock.now();
                    }
                } else {
                    // Manual mode: once 4 s have passed since startedAt, the best move is looked
                    // up at most every 2 s and its elements pulse twice over 0.8 s.
                    if (Clock.now() - ctx.startedAt >= 4000) {
                        if (Clock.now() - ctx.lastUpdate >= 2000) {
                            // 找出最优元素
                            MatchResult judgeRet = matchFinder.findBestMove(ctx.cells, ctx.offsetX, ctx.visibleX,ctx.offsetY, ctx.visibleY);
                            if (judgeRet != null) {
                                List<Element> es = judgeRet.elements;
                                if (es != null && es.size() > 0) {
                                    Iterator<Element> itr = es.iterator();
                                    while (itr.hasNext()) {
                                        Element e = itr.next();
                                        e.addAction(Actions.sequence(
                                                Actions.scaleTo(1.2f, 1.2f,0.2f),
                                                Actions.scaleTo(1f, 1f, 0.2f),
                                                Actions.scaleTo(1.2f, 1.2f,0.2f),
                                                Actions.scaleTo(1f, 1f, 0.2f)));
                                    }
                                }
                                // lastUpdate only moves forward when a move was found, so a board
                                // with no move is searched again on the next frame.
                                ctx.lastUpdate = Clock.now();
                            }
                        }
                    }
                }
            }
        }
        // Exceptions from child actors and their actions are printed and swallowed, so they never
        // propagate out of act.
        try {
            super.act(delta);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // The viewport shows up to 9 cells per axis.
    public int[] getCellRange() {
        // Returns {startX, endX, startY, endY}; each axis starts 9 cells before its end, clamped
        // at 0, so a 12 x 7 board gives {3, 12, 0, 7}.
        int[] ret = new int[4];
        LevelController ctx = state;
        int sx = ctx.sizeX - 9;
        int sy = ctx.sizeY - 9;
        if (sy < 0) {
            sy = 0;
        }
        if (sx < 0) {
            sx = 0;
        }

        ret[0] = sx;
        ret[1] = ctx.sizeX;
        ret[2] = sy;
        ret[3] = ctx.sizeY;

        return ret;
    }

    /**
     * Rebuilds 2x2 TimedBlock groups. Names are refreshed first, then the whole board is scanned
     * in repeated passes. Each pass links at most one group and removes its four members from the
     * pool, stopping when a pass links none.
     */
    public void linkMatchGroups() {
        GridHolder holder = gridHolder;
        // 重置名称
        for (int y = 0; y < holder.state.sizeY; y++) {
            for (int x = 0; x < holder.state.sizeX; x++) {
                Element e = holder.state.getCell(x, y);
                if (e != null) {
                    e.refreshName();
                }
            }
        }
        int sx = 0;
        int ex = holder.state.sizeX;
        int sy = 0;
        int ey = holder.state.sizeY;
        // 重新关联
        ArrayList<Element> blocks = BoardHelper.findByClass(holder.state.cells,
                TimedBlock.class,sx, ex, sy, ey);
        while (!blocks.isEmpty()) {
            ArrayList<Element> linked = new ArrayList<Element>();
            Iterator<Element> itr = blocks.iterator();
            while (itr.hasNext()) {
                Element e = itr.next();
                // 查看右/右上/上 元素
                Element re = holder.state.getCell(e.column + 1, e.row);
                Element te = holder.state.getCell(e.column, e.row + 1);
                Element rte = holder.state.getCell(e.column + 1, e.row + 1);
                // 查看左/下元素
                Element le = holder.state.getCell(e.column - 1, e.row);
                Element be = holder.state.getCell(e.column, e.row - 1);

                // A block becomes a group's lower-left anchor when its right, upper and
                // upper-right neighbours are exactly TimedBlock (subclasses fail the getClass
                // test). Its right and upper neighbours must also still be unlinked, and neither
                // its left nor its lower neighbour may be an unlinked block.
                if (re != null && re.getClass().equals(TimedBlock.class)
                        && blocks.contains(re) && te != null
                        && te.getClass().equals(TimedBlock.class)
                        && blocks.contains(te) && rte != null
                        && rte.getClass().equals(TimedBlock.class)
                        && blocks.contains(te) && (le == null || !blocks.contains(le))
                        && (be == null || !blocks.contains(be))) {
                    ((ContainerElement) e).changed = true;
                    ((ContainerElement) re).innerElement = (ContainerElement) e;
                    ((ContainerElement) te).innerElement = (ContainerElement) e;
                    ((ContainerElement) rte).innerElement = (ContainerElement) e;
                    Array<Element> _elements = new Array<Element>();
                    _elements.add(re);
                    _elements.add(te);
                    _elements.add(rte);
                    ((ContainerElement) e).children = _elements;
                    linked.add(e);
                    linked.add(re);
                    linked.add(te);
                    linked.add(rte);
                    // Leaving after one group lets the next pass see the reduced pool, so later
                    // anchors no longer count these four as unlinked neighbours.
                    break;
                }
            }
            // 移除已经链接过的元素
            if (linked.size() > 0) {
                blocks.removeAll(linked);
            } else {
                break;
            }
        }
    }

    /**
     * Starts falling animations for every element the filler queued. prepareDrops fills the
     * board's pendingClears, and each entry's drop helper supplies the target element and its
     * movement actions. If nothing is queued, the empty-board handler is told instead. animating
     * is cleared first, which pauses the hint timers in act.
     */
    public final void dropElements2() {
        LevelController ctx = state;
        ctx.animating = false;
        boolean dropOk = false;
        elementDropper.prepareDrops();
        BoardFiller dropper = elementDropper;
        ArrayList<Element> pendingClears = ((LevelController) dropper.board).pendingClears;
        if (pendingClears != null && pendingClears.size() > 0) {
            dropper.startDrops();
            for (Element e : pendingClears) {
                ElementDropAnim tileHelper = e.tileHelper;
                Element element = tileHelper.target;
                element.setScale(1);
                // Origin (38, 0) is the bottom centre of a 76 px cell, so the drop-down action
                // scales the element around its base.
                element.setOrigin(38f, 0);
                // An earlier action kept in the user object is removed, so an older drop cannot
                // keep moving the element.
                Action existAction = (Action) element.getUserObject();
                if (existAction != null) {
                    element.removeAction(existAction);
                    element.setUserObject(null);
                }
                // Despite the ParallelAction type this is a sequence: a delay of 0.05 s per wait
                // step (wait 4 gives 0.2 s), the helper's own actions in order, the start marker,
                // the shared drop-down action, then the end marker.
                ParallelAction parallel = Actions.sequence();
                parallel.addAction(Actions.delay(0.05f * element.wait));
                {
                    for (int i = 0; i < tileHelper.items.size(); i++) {
                        parallel.addAction((Action) tileHelper.items.get(i));
                    }
                }
                parallel.addAction(Actions.run(new DropStartAction(tileHelper)));
                Action sequenceAction = GameAssets.get().actions.getAction(
                    "action_element/EleDropDown");
                parallel.addAction(sequenceAction);
                parallel.addAction(Actions.run(new DropEndAction(tileHelper)));
                element.addAction(parallel);
            }
            dropOk = true;
        }
        Logger.debug("dropElements() - ret=" + dropOk);

        if (!dropOk) {
            emptyBoardHandler.onNothingDropped();
        }
    }

    /**
     * Returns the negated overflow past 9 cells on each axis, e.g. (-3, 0) for a 12 x 8 board, or
     * null when both sides fit in 9, so callers need a null check.
     */
    public GridPoint2 getScrollOffset() {
        LevelController ctx = state;
        if (ctx.sizeX > 9 || ctx.sizeY > 9) {
            int ox = ctx.sizeX - 9;
            int oy = ctx.sizeY - 9;
            if (ox < 0) {
                ox = 0;
            }
            if (oy < 0) {
                oy = 0;
            }
            return new GridPoint2(-ox, -oy);
        }
        return null;
    }

    /**
     * 获取地图坐标对应的舞台坐标
     */
    public final Vector2 getElementCenter(int column, int row) {
        // Cells are 76 px, so (2,3) maps to local (190, 266) before conversion to stage
        // coordinates.
        Vector2 src = new Vector2((column + 0.5f) * 76f,
                (row + 0.5f) * 76f);
        return elementLayer.localToStageCoordinates(src);
    }

    public final Vector2 getElementPosition(int column, int row) {
        // Bottom-left corner of the cell: (2,3) maps to local (152, 228).
        Vector2 src = new Vector2(column * 76f, row * 76f);
        return elementLayer.localToStageCoordinates(src);
    }

    public final void decrementMoves() {
        LevelContext ctx = gameContext.context;
        LevelProgress dat = ctx.progress;
        // With 1 move left this shows 0; with 0 left it stays at 0 rather than -1.
        int remainingMoves = dat.movesLeft - 1;
        if (remainingMoves < 0) {
            remainingMoves = 0;
        }
        dat.movesLeft = remainingMoves;
        LabelUtils.setNumber(remainingMoves, ctx.topBar.movesLabel);

    }

    /**
     * Shows the extra-moves banner and flies it to the moves counter before adding the moves.
     * onDone runs when the banner's out animation completes, at which point AnimationEndRemover
     * also takes the banner off the stage.
     */
    public final void showAddMoves(final int moves, final Runnable onDone) {
        SoundPlayer.play("game/sound.add.moves");
        // Skins exist for 3, 4, 5 and 10; any other count, including 1, 2 or 6, shows skin "1".
        String suffix = "1";
        if (moves == 3) {
            suffix = "3";
        } else if (moves == 4) {
            suffix = "4";
        } else if (moves == 5) {
            suffix = "5";
        } else if (moves == 10) {
            suffix = "10";
        }
        Vector2 pos = new Vector2(GameConfig.stageWidth / 2.0f, GameConfig.stageHeight / 2.0f);
        SpineActor addSpin = GameAssets.spines().newSpine("game/add");
        addSpin.setSkin(suffix);
        addSpin.setPosition(pos.x, pos.y);
        this.getStage().addActor(addSpin);
        // Track order: enter, then idle, then out queued with a 0.6 s delay; completion of the out
        // entry is what ends the banner.
        addSpin.setAnimation("enter", false);
        addSpin.addAnimation("idle", false, 0);
        TrackEntry outEntry = addSpin.queueAnimation("out", false, 0.6f, null);
        LevelContext ctx2 = gameContext.context;
        Actor target = ctx2.topBar.movesLabel;
        // The flight target is the centre of the moves label in stage coordinates, computed into
        // the context's shared tmpVector.
        float tx = target.getWidth() / 2f;
        float ty = ctx2.topBar.movesLabel.getHeight() / 2f;
        Vector2 pos2 = target.localToStageCoordinates(ctx2.tmpVector.set(tx,
           ty));

        // At 0.9 s the step sound plays and the banner flies for 0.6 s with pow2 easing; the moves
        // are added and the label updated only on arrival.
        addSpin.addAction(Actions.sequence(Actions.delay(0.9f),
           Actions.run(new StepSoundRunnable()),
           Actions.moveTo(pos2.x, pos2.y, 0.6f, Interpolation.pow2),
           Actions.run(new Runnable() {

        public void run() {
            LevelContext ctx = gameContext.context;
            LevelProgress dat = ctx.progress;
            dat.movesLeft += moves;
            LabelUtils.setNumber(dat.movesLeft, ctx.topBar.movesLabel);
            ctx.topBar.movesIcon.addAction(Actions.sequence(
               Actions.scaleTo(2, 2, 0.15f), Actions.scaleTo(1, 1, 0.1f)));
            // With more than 5 moves left, the presenter's icon plays its out animation, ending
            // with SpineEndListener, and the moves icon pulses again while the label takes a fixed
            // tint.
            if (state.progress.movesLeft > 5) {
                LevelHud gc = gameContext;
                ScenePresenter sc = gc.presenter;
                TrackEntry entry = ((SpineActor) sc.widget.icon).setAnimation("out", false);
                entry.setListener(new SpineEndListener(sc));

                LevelContext ctx3 = gc.context;
                Color color = ActorBuilder.parseColor("106,57,6,1.0");
                // clearActions and setScale(1) drop the pulse started just above, so the two
                // pulses don't overlap.
                ctx3.topBar.movesIcon.clearActions();
                ctx3.topBar.movesIcon.setScale(1f);
                ctx3.topBar.movesIcon.addAction(Actions.sequence(Actions.scaleTo(2f, 2f,
                    0.2f), Actions.scaleTo(1f, 1f, 0.15f)));
                ctx3.topBar.movesLabel.setColor(color);
            }
        }
           })));
        outEntry.setListener(new AnimationEndRemover(addSpin, onDone));
    }

    /**
     * Decides the level outcome from moves left and target progress. Returns true when the bonus
     * phase is already on or a follow-up (dialog, win or bonus) has been started; false means play
     * continues.
     */
    public final boolean judgeResult() {
        LevelController ctx = state;
        if(ctx.bonusPhase){
            return true;
        }
        LevelProgress levelData = ctx.progress;
        JudgeResult jr = JudgeResult.goOn;
        // Outcome table: no moves with the target reached gives success, no moves without it gives
        // fail, moves left with it gives reward, and anything else is goOn.
        if (levelData.movesLeft <= 0) {
            if (BoardUtils.isTargetReached(levelData)) {
                jr = JudgeResult.success;
            } else {
                jr = JudgeResult.fail;
            }
        } else {
            if (BoardUtils.isTargetReached(levelData)) {
                jr = JudgeResult.reward;
            } else {
                jr = JudgeResult.goOn;
            }
        }

        if (jr == JudgeResult.fail) {
            // Input stays locked while the dialog is open; its callbacks offer 3 (ad), 5 or 10
            // more moves, and closing it runs NoMoreMovesRunnable.
            ctx.inputLocked = true;
            ExtraPanel ctx2 = gameContext.extraPanel;
            SupplyDialog dialog = (SupplyDialog) new SupplyDialog(ctx2.screen).build();
            SoundPlayer.play("game/sound.nomore.moves");
            NoMoreMovesRunnable onClose = new NoMoreMovesRunnable(ctx2);
            AddThreeMovesRunnable onWatchAd = new AddThreeMovesRunnable(ctx2);
            AddFiveMovesRunnable onAdd5 = new AddFiveMovesRunnable(ctx2);
            AddTenMovesRunnable onAdd10 = new AddTenMovesRunnable(ctx2);
            dialog.watchAdCallback = onWatchAd;
            dialog.add5Callback = onAdd5;
            dialog.add10Callback = onAdd10;
            dialog.setCloseCallback(onClose);
            return true;
        } else if (jr == JudgeResult.success) {
            ctx.hintShown = true;
            // While a cascade is still running the win flow does not start; input is locked and
            // the success panel is shown instead.
            if (!ctx.cascading) {
                winHandler.begin();
            } else {
                ctx.inputLocked = true;
                LevelHud ctx2 = gameContext;
                ExtraPanel ctx3 = ctx2.extraPanel;
                ctx3.showSuccess();
            }
            return true;
        } else if (jr == JudgeResult.reward) {
            ctx.hintShown = true;
            // Reward with moves left starts the normal win flow, or the bonus flow when a cascade
            // is still running.
            if (!ctx.cascading) {
                winHandler.begin();
            } else {
                winHandler.beginBonus();
            }
            return true;
        }

        return false;
    }

    public void createMatchFinder() {
        LevelController ctx = state;
        matchFinder = new BestMoveFinder(ctx.handler,new MatchListener(ctx));
    }

    /**
     * Places contentGroup so that a chosen cell point sits at the scroll pane's centre. Up to 9
     * cells, the point is the middle of the axis. Beyond 9 columns it is 4.5 cells before the
     * right edge, the middle of the last 9 columns; beyond 9 rows it is fixed at 4.5. With a 742
     * px pane, 12 columns give 371 - 7.5 * 76 = -199, which shows columns 3 to 11.
     */
    public final void centerBoard() {
        LevelController ctx = state;
        float sx = ctx.sizeX;
        float sy = ctx.sizeY;
        if (sx > 9) {
            sx = sx - 4.5f;
        } else {
            sx = sx / 2.0f;
        }
        if (sy > 9) {
            sy = 9 - 4.5f;
        } else {
            sy = sy / 2.0f;
        }
        float ex = (scrollPane.getWidth() / 2.0f) - sx * 76f;
        float ey = (scrollPane.getHeight() / 2.0f) - sy * 76f;
        contentGroup.setPosition(ex, ey);
    }

    /**
     * Order matters: the scroll pane creates contentGroup, which every layer is centred in. Layers
     * stack bottom to top as cells, conveyors, tiles, elements, fences and overlays. Elements are
     * filled right after their layer, and centring runs last.
     */
    public void initUI() {
        createScrollPane();
        addCellLayer();
        addConveyorLayer();
        addTilesLayer();
        addElementLayer();
        initElements2();
        addFenceLayer();
        addOverlayLayer();
        centerBoard();
    }

    /**
     * Slides the board by whole cells on one axis at 400 px/s, with dx taking precedence over dy;
     * e.g. dx = 2 moves 152 px in 0.38 s. The window fields change only inside the runnable handed
     * to the effect, where offsetX and visibleX drop by dx (likewise for y) before the caller's
     * runnable runs.
     */
    public final void moveContainer(final int dx, final int dy,final Runnable runnable) {
        float dur = 0;
        float x = 0, y = 0;
        if (dx != 0) {
            x = dx * 76f;
            dur = Math.abs(x) / 400;
        } else if (dy != 0) {
            y = dy * 76f;
            dur = Math.abs(y) / 400;
        }
        HashMap config = new HashMap();
        config.put("mb.x", x);
        config.put("mb.y", y);
        config.put("mb.duration", dur);
        config.put("r.runnable", new Runnable(){
            public void run(){
                LevelController c = state;
                c.offsetX -= dx;
                c.visibleX -= dx;
                c.offsetY -= dy;
                c.visibleY -= dy;
                if(runnable!=null){
                    runnable.run();
                }
            }
        });

        EffectPlayer.playAction(contentGroup,
            "action_screen_game/GameContainerMove", config);
    }

    /**
     * Centres the layer inside contentGroup; the other add*Layer methods repeat the same
     * placement.
     */
    public final void addCellLayer() {
        cellLayer = new CellLayer(this);
        float fx = cellLayer.getWidth() / 2.0f;
        float fy = cellLayer.getHeight() / 2.0f;
        float ux = contentGroup.getWidth() / 2f - fx;
        float uy = contentGroup.getHeight() / 2f - fy;
        cellLayer.setPosition(ux, uy);

        contentGroup.addActor(cellLayer);
    }

    public final void addElementLayer() {
        elementLayer = new ElementLayer(this);
        float fx = elementLayer.getWidth() / 2.0f;
        float fy = elementLayer.getHeight() / 2.0f;
        float ux = contentGroup.getWidth() / 2f - fx;
        float uy = contentGroup.getHeight() / 2f - fy;
        elementLayer.setPosition(ux, uy);
        contentGroup.addActor(elementLayer);
    }

    /**
     * Generates the starting elements from level data and lays them out. The whole map is
     * regenerated while the range from getCellRange contains a ready match or has no linked move.
     */
    public final void initElements2() {
        ElementLayer layer = elementLayer;
        BoardView view = layer.boardView;
        int[] range = view.getCellRange();
        int startX = range[0];
        int endX = range[1];
        int startY = range[2];
        int endY = range[3];
        Logger.info(StringHelper.newBuilder("initElements() - startX=").append(startX).append(",endX=").append(endX).append(",startY=")
                .append(startY).append(",endY=").append(endY).toString());
        LevelController ctx;
        HashMap elements;
        do {
            ctx = layer.state;
            elements = layer.elements;
            for (int y = 0; y < ctx.sizeY; y++) {
                for (int x = 0; x < ctx.sizeX; x++) {
                    Element element = ElementFactory.createElementFromMap(x, y, ctx.levelData.getContext(x, y), view);
                    if (element != null) {
                        // GridPoint2 keys compare by value, so each regeneration overwrites the
                        // previous element stored at the same cell.
                        elements.put(new GridPoint2(x, y), element);
                    }
                }
            }
        } while (BoardUtils.hasAny(ctx.handler.collectMatches(elements, startX, endX, startY, endY))
                || ctx.handler.findLinked(elements, startX, endX, startY, endY).size() <= 0);
        layer.elementGroup = new Group();
        layer.elementGroup.setTransform(false);
        LevelController layerState = layer.state;
        layer.elementGroup.setSize(layerState.sizeX * 76f, layerState.sizeY * 76f);
        layer.topGroup = new Group();
        layer.topGroup.setTransform(false);
        // topGroup only takes touches for its children, so its empty area lets input through to
        // the actors below.
        layer.topGroup.setTouchable(Touchable.childrenOnly);
        // rows are added from the top down
        int row = layerState.sizeY;
        // Later children draw on top, so adding rows from the top down lets lower rows overlap the
        // ones above.
        while (--row >= 0) {
            for (int x = 0; x < layerState.sizeX; x++) {
                Element element = (Element) layer.elements.get(new GridPoint2(x, row));
                if (element != null) {
                    layer.addElement(element);
                }
            }
        }
        layer.addActor(layer.elementGroup);
        layer.addActor(layer.topGroup);
        // The controller shares the layer's map, so changes made through state.cells are what the
        // layer holds.
        state.cells = elementLayer.elements;
    }

    public final void addConveyorLayer() {
        LevelController ctx = state;
        // Built only when the level has a conveyors layer, which is why other methods check
        // conveyorLayer for null.
        if (ctx.levelData.hasLayer("conveyors")) {
            conveyorLayer = new ConveyorLayer(this);
            float fx = conveyorLayer.getWidth() / 2.0f;
            float fy = conveyorLayer.getHeight() / 2.0f;
            float ux = contentGroup.getWidth() / 2f - fx;
            float uy = contentGroup.getHeight() / 2f - fy;
            conveyorLayer.setPosition(ux, uy);
            contentGroup.addActor(conveyorLayer);
        }
    }

    public void createElementDropper() {
        elementDropper = new BoardFiller(this);
    }

    public final void addTilesLayer() {
        LevelController ctx = state;
        // Built only for levels with a tiles layer; its tile layers are also handed to the
        // controller.
        TilesLayer act = ctx.levelData.hasLayer("tiles")
            ? new TilesLayer(this) : null;
        if (act != null) {
            tilesLayer = act;
            ctx.layers = act.tileLayers;
            float fx = tilesLayer.getWidth() / 2.0f;
            float fy = tilesLayer.getHeight() / 2.0f;
            float ux = contentGroup.getWidth() / 2f - fx;
            float uy = contentGroup.getHeight() / 2f - fy;
            tilesLayer.setPosition(ux, uy);
            contentGroup.addActor(tilesLayer);
            tilesLayer.updateVisibility();
        }
    }

    public final void addOverlayLayer() {
        // Constructed every time but kept only if it created at least one actor; otherwise
        // overlayLayer stays null and nothing is added.
        OverlayLayer act = new OverlayLayer(this);
        if (act.actors.size() > 0) {
            overlayLayer = act;
            float fx = overlayLayer.getWidth() / 2.0f;
            float fy = overlayLayer.getHeight() / 2.0f;
            float ux = contentGroup.getWidth() / 2f - fx;
            float uy = contentGroup.getHeight() / 2f - fy;
            overlayLayer.setPosition(ux, uy);
            contentGroup.addActor(overlayLayer);
        }
    }

    public final void addFenceLayer() {
        LevelController ctx = state;
        // When the level has a fences layer, its fences become the controller's targets.
        if (ctx.levelData.hasLayer("fences")) {
            fenceLayer = new FenceLayer(this);
            ctx.targets = fenceLayer.fences;
            float fx = fenceLayer.getWidth() / 2.0f;
            float fy = fenceLayer.getHeight() / 2.0f;
            float ux = contentGroup.getWidth() / 2f - fx;
            float uy = contentGroup.getHeight() / 2f - fy;
            fenceLayer.setPosition(ux, uy);
            contentGroup.addActor(fenceLayer);
        }
    }

    /**
     * Sets the view to 720 x 1280 and builds a 742 px square pane centred at (360, 500) with
     * scrolling disabled on both axes. The board moves only by repositioning contentGroup, sized
     * from the board dimensions, in centerBoard and moveContainer.
     */
    public final void createScrollPane() {
        setSize(720f, 1280f);

        contentGroup = new Group();
        LevelController ctx = state;
        // cells are 76 px square
        contentGroup.setSize(ctx.sizeX * 76f,
            ctx.sizeY * 76f);
        contentGroup.setTransform(false);

        Group containerGroup = new Group();
        containerGroup.setSize(742f, 742f);

        scrollPane = new ScrollPane(containerGroup);
        scrollPane.setScrollingDisabled(true, true);
        scrollPane.setSize(containerGroup.getWidth(), containerGroup.getHeight());
        scrollPane.setSmoothScrolling(false);
        scrollPane.setPosition(360f
                - scrollPane.getWidth() / 2f,
                500f
                        - scrollPane.getHeight() / 2f);
        addActor(scrollPane);
        containerGroup.addActor(contentGroup);
    }
}
