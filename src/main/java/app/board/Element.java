/*
 * Base board piece: a scene2d actor at one grid cell that carries optional attachments (magic,
 * lock, frozen, dynamic frozen, covering, dynamic covering, weed, producer) and runs its own
 * clear. animateExplode first decides whether the piece itself will leave the board. It then
 * records a collect slot and a fly delay in the controller's lockBonus map and queues two timed
 * steps. The first step breaks the whole attachment stack or only the top attachment, and it
 * launches a FlyInfo through a mover when the slot counts. The second step removes the piece, adds
 * its score and notifies the EmptyBoardHandler once its match group has no animating members left.
 * bindTo must run before the attachment setters, because they read screen and its state.
 */
package app.board;

import anim.fly.ElementFlyTopAction;
import assets.GameAssets;
import app.util.ActorEffects;
import app.util.Logger;
import handler.EmptyBoardHandler;
import app.game.view.BoardView;
import app.match3.element.BarrierState;
import app.match3.element.BringDownGoal;
import app.match3.element.DividerBlock;
import app.match3.element.InvisibleBlock;
import app.match3.element.SeedGenerator;
import app.match3.element.TimedBlock;
import cn.lorrolix.match3.core.entity.MatchState;
import cn.lorrolix.match3.core.entity.ExplodeState;
import cn.lorrolix.match3.core.entity.MoveResult;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.DynamicFrozenType;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;
import cn.lorrolix.match3.core.enums.LockType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.utils.ElementDropAnim;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import element.view.BaseElementView;

import java.util.HashMap;
import java.util.Map;

public abstract class Element extends Actor implements Crushable {

    /**
     * Grid position, read by getNeighbor, isAdjacent, updateName, removeFromBoard and the ice-tile
     * lookup.
     */
    public int column;
    public int row;

    /**
     * Collect slot, set from countMatches inside animateExplode; zero means no fly animation is
     * started.
     */
    public int slotIndex;
    /**
     * Seconds to wait before this piece's fly animation starts; FlyInfo.getBonus reads it back
     * live.
     */
    public float delay;
    public int wait;

    public LevelController board;
    public BoardView screen;
    public BaseElementView view;
    public ElementType type;

    // 配件
    public MagicElement magic;
    public LockElement lock;
    public FrozenElement frozen;
    public FrozenCover dynamicFrozen;
    public CoveringElement covering;
    public DCovering dynamicCovering;
    public WeedElement weed;
    public ConverterState effect;
    public CoveringProducer producer;

    public int score;
    /**
     * animateExplode recomputes matchable on every clear, and the result decides whether the piece
     * is removed from its cell and whether refreshScore writes a score.
     */
    public boolean stable, matchable, moving, animating;
    /**
     * Per-clear flags (explode, trigger, delayIndex, pending) read by animateExplode and
     * computeScore; cleared when the explosion finishes.
     */
    public final ExplodeState state = new ExplodeState();
    // The matched pieces next to this one in the current clear.
    public final MatchState reached = new MatchState();
    public final ElementDropAnim tileHelper;

    /**
     * Every piece is a 76-by-76 actor, and 76 is also the cell pitch used for placement in the
     * next constructor.
     */
    public Element() {
        setSize(76, 76);
        ActorEffects.attach(this);
        tileHelper = new ElementDropAnim(this);
    }

    public Element(int column, int row, ElementType type) {
        this();
        this.column = column;
        this.row = row;
        // For example, cell (2, 3) lands at (152, 228) in parent coordinates.
        setPosition(column * 76f, row * 76f);
        this.type = type;
    }

    /**
     * Also calls bindTo, so the attachment setters can be used right after construction.
     */
    public Element(int column, int row, ElementType type, BoardView screen) {
        this(column, row, type);
        bindTo(screen);
    }

    public ActionRunner createMover() {
        return new ElementFlyTopAction();
    }

    /**
     * Builds a layer-name to code map describing this cell; a piece with a lock and two-layer ice
     * yields elements, locks and frozens entries. Each attachment adds at most one key. Frozen
     * layers outside 1..4 and dynamic frozen levels outside 1..3 add nothing. Covering, dynamic
     * covering, weed and producer write constant literal codes.
     */
    public final Map<String, String> getCodes() {
        Map<String, String> map = new HashMap();
        map.put("elements", type.code);
        if (magic != null) {
            Map<String, String> map2 = new HashMap<>();
            map2.put("magics", magic.getMagicType().code);
            if (map2.size() > 0) {
                map.putAll(map2);
            }
        }
        if (lock != null) {
            Map<String, String> map2 = new HashMap<>();
            map2.put("locks", LockType.lock.code);
            if (map2.size() > 0) {
                map.putAll(map2);
            }
        }
        if (frozen != null) {
            Map<String, String> map2 = new HashMap<>();
            int layers = frozen.layers;
            if (layers == 1) {
                map2.put("frozens", FrozenType.frozen.code);
            } else if (layers == 2) {
                map2.put("frozens", FrozenType.frozen2.code);
            } else if (layers == 3) {
                map2.put("frozens", FrozenType.frozen3.code);
            } else if (layers == 4) {
                map2.put("frozens", FrozenType.frozen4.code);
            }
            if (map2.size() > 0) {
                map.putAll(map2);
            }
        }
        if (dynamicFrozen != null) {
            Map<String, String> map2 = new HashMap<>();
            int layers = dynamicFrozen.frozenLevel;
            if (layers == 1) {
                map2.put("dFrozens", DynamicFrozenType.frozen.code);
            } else if (layers == 2) {
                map2.put("dFrozens", DynamicFrozenType.frozen2.code);
            } else if (layers == 3) {
                map2.put("dFrozens", DynamicFrozenType.frozen3.code);
            }
            if (map2.size() > 0) {
                map.putAll(map2);
            }
        }
        if (covering != null) {
            Map<String, String> map2 = new HashMap<>();
            map2.put("coverings", "n");
            if (map2.size() > 0) {
                map.putAll(map2);
            }
        }
        if (dynamicCovering != null) {
            Map<String, String> map2 = new HashMap<>();
            map2.put("dCoverings", "p");
            if (map2.size() > 0) {
                map.putAll(map2);
            }
        }
        if (weed != null) {
            Map<String, String> map2 = new HashMap<>();
            map2.put("weeds", "i");
            if (map2.size() > 0) {
                map.putAll(map2);
            }
        }
        if (producer != null) {
            Map<String, String> map2 = new HashMap<>();
            map2.put("producers", "o");
            if (map2.size() > 0) {
                map.putAll(map2);
            }
        }
        return map;
    }

    public ElementType getType() {
        return type;
    }

    /**
     * Returns the cell one step in the given direction, or null when the step leaves the visible
     * window. Columns run from offsetX to visibleX - 1 and rows from offsetY to visibleY - 1, and
     * top means row + 1.
     */
    public final Element getNeighbor(Direction value) {
        if (value == Direction.top && row < board.visibleY - 1) return board.getCell(this.column, this.row + 1);
        else if (value == Direction.bottom && row > board.offsetY) return board.getCell(this.column, this.row - 1);
        else if (value == Direction.left && column > board.offsetX) return board.getCell(this.column - 1, this.row);
        else if (value == Direction.right && column < board.visibleX - 1) return board.getCell(this.column + 1, this.row);
        // Diagonals need both bounds to hold; with offsetX 0, a piece in column 0 gets null for
        // left, leftTop and leftBottom.
        if (value == Direction.leftTop && column > board.offsetX && row < board.visibleY - 1) {
            return board.getCell(this.column - 1, this.row + 1);
        } else if (value == Direction.leftBottom && column > board.offsetX && row > board.offsetY) {
            return board.getCell(this.column - 1, this.row - 1);
        } else if (value == Direction.rightTop && column < board.visibleX - 1 && row < board.visibleY - 1) {
            return board.getCell(this.column + 1, this.row + 1);
        } else if (value == Direction.rightBottom && column < board.visibleX - 1 && row > board.offsetY) {
            return board.getCell(this.column + 1, this.row - 1);
        }
        return null;
    }

    /**
     * Any one of lock, ice, covering, weed or producer hides the magic, so callers get null even
     * though magic is set.
     */
    public final MagicElement getMagicIfFree() {
        return Element.anyNonNull(lock, frozen, dynamicFrozen,
                covering, dynamicCovering, weed, producer) ? null : magic;
    }

    /**
     * Asks the screen for its count of this element's code. A non-matchable piece reports 0, which
     * later means no collect slot and no fly animation.
     */
    public int countMatches() {
        return matchable ? screen.gameContext.screen.countElements(type.code) : 0;
    }

    public boolean isSpecial() {
        return this instanceof DividerBlock;
    }

    /**
     * True only for orthogonal neighbours one step apart; diagonal pieces and the piece itself
     * give false.
     */
    public final boolean isAdjacent(Element element) {
        return (column == element.column && Math.abs(row - element.row) == 1)
                || (row == element.row && Math.abs(column - element.column) == 1);
    }

    /**
     * Both pieces must share an ElementType and neither may carry the same-type magic; a null
     * target never merges.
     */
    public final boolean canMergeWith(Element target) {
        if (target == null
                || (magic != null && magic.getMagicType() == MagicType.same)
                || (target.magic != null && target.magic.getMagicType() == MagicType.same)) {
            return false;
        }
        return target.getType() == getType();
    }

    public boolean canBeMatched() {
        return !(this instanceof InvisibleBlock);
    }

    public boolean canSwap() {
        return !(this instanceof TimedBlock);
    }

    public boolean isMovable() {
        return !(this instanceof SeedGenerator);
    }

    /**
     * True whenever any attachment is present; with none, true for every piece that is not a
     * BringDownGoal.
     */
    public boolean canBeDropped() {
        return anyNonNull(lock, frozen, dynamicFrozen, covering,
                dynamicCovering, weed, producer) || !(this instanceof BringDownGoal);
    }

    /**
     * Only frozen, dynamic frozen, covering and producer count here; a lock or weed alone falls
     * through to canPassThrough.
     */
    public boolean canCollideWith(Element target) {
        return anyNonNull(frozen, dynamicFrozen, covering,
                producer) || this.canPassThrough(target);
    }

    /**
     * Depends only on whether this piece is a BarrierState; the target is not read.
     */
    public boolean canPassThrough(Element target) {
        return this instanceof BarrierState;
    }

    public boolean isCoveringTile() {
        return false;
    }

    public boolean isSwappable() {
        return false;
    }

    /**
     * Breaks every present attachment in a fixed order and redraws; unlike explodeAll, it leaves
     * the ice tiles under the cell alone.
     */
    public void triggerAll() {
        for (Crushable element : new Crushable[]{lock,
                frozen, dynamicFrozen, covering, dynamicCovering, weed, producer}) {
            if (element != null) {
                element.animateExplode();
            }
        }
        refreshVisual();
    }

    public void explodeAll() {
        for (Crushable element : new Crushable[]{lock,
                frozen, dynamicFrozen, covering, dynamicCovering, weed, producer}) {
            if (element != null) {
                element.animateExplode();
            }
        }
        onUpdate();
        onRefresh();
        // A full explosion also takes a layer off the ice under the cell.
        animateTileEffects();
    }

    public void refreshVisual() {
        onUpdate();
        onRefresh();
    }

    @Override
    public final void animateExplode() {
        slotIndex = 0;
        matchable = false;
        // Decides whether the piece itself goes. An explode clear keeps this if the piece can
        // swap, and a trigger clear if it can be matched. Otherwise any attachment shields it, and
        // a bare piece goes only if it is movable. For example, a locked piece hit by a plain
        // match stays, and only its lock breaks in the queued step.
        if (state.explode) {
            matchable = canSwap();
        } else if (state.trigger) {
            matchable = canBeMatched();
        } else if (lock != null) {
            matchable = false;
        } else if (frozen != null) {
            matchable = false;
        } else if (dynamicFrozen != null) {
            matchable = false;
        } else if (covering != null) {
            matchable = false;
        } else if (dynamicCovering != null) {
            matchable = false;
        } else if (weed != null) {
            matchable = false;
        } else if (producer != null) {
            matchable = false;
        } else {
            matchable = isMovable();
        }
        slotIndex = countMatches();
        // Pieces collected into the same slot are staggered: the first gets delay 0, the next 0.1,
        // then 0.2, because each visit stores bonus + 0.1 back into lockBonus for that slot.
        if (slotIndex > 0) {
            Float bonus = board.lockBonus.get(slotIndex);
            if (bonus == null) {
                bonus = 0f;
            }
            delay = bonus;
            board.lockBonus.put(slotIndex, bonus + 0.1f);
            screen.gameContext.screen.recordMatchCount(slotIndex);
        }
        //处理爆炸
        addAction(Actions.sequence(Actions.delay(state.delayIndex * 0.05f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // First step, which runs after delayIndex * 0.05 seconds (delayIndex 4 waits 0.2
                // s). Explode and trigger clears break all attachments and count as the piece
                // going. A plain clear breaks only the first attachment found, in the order
                // covering, producer, frozen, dynamic frozen, lock, weed, dynamic covering. Only a
                // bare piece counts as self-exploded.
                boolean selfExploded;
                if (state.explode) {
                    explodeAll();
                    selfExploded = true;
                } else if (state.trigger) {
                    triggerAll();
                    selfExploded = true;
                } else {
                    selfExploded = false;
                    if (covering != null) {
                        covering.animateExplode();
                    } else if (producer != null) {
                        producer.animateExplode();
                    } else if (frozen != null) {
                        frozen.animateExplode();
                    } else if (dynamicFrozen != null) {
                        dynamicFrozen.animateExplode();
                    } else if (lock != null) {
                        lock.animateExplode();
                    } else if (weed != null) {
                        weed.animateExplode();
                    } else if (dynamicCovering != null) {
                        dynamicCovering.animateExplode();
                    } else {
                        refreshVisual();
                        selfExploded = true;
                    }
                }
                // 只有元素本身被消除时才计分
                if (selfExploded) {
                    // refreshScore writes only when matchable also holds; otherwise score keeps
                    // its earlier value, which the second step still adds.
                    refreshScore();
                }
                // Queued on screen rather than on this actor, so the per-slot delay still runs
                // after this actor is removed in the second step.
                if (slotIndex > 0) {
                    ActionRunner runner = createMover();
                    Vector2 from = screen.getElementCenter(column, row);
                    Vector2 to = screen.gameContext.screen.getFlyTarget(slotIndex);
                    // A fresh image built from the element code is what flies; this actor is not
                    // moved.
                    Actor actor = createView();
                    FlyInfo information = new FlyInfo(Element.this, from, to, slotIndex, actor);
                    runner.target = information;
                    runner.stage = screen.getStage();
                    screen.addAction(Actions.delay(delay, Actions.run(new FlyRunnable(runner))));
                }
            }
        })), Actions.delay(getExplodeDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Second step, which runs getExplodeDelay seconds after the first. Only a piece
                // judged matchable leaves its grid cell, while onExplodeFinished runs in every
                // case.
                if (matchable) {
                    removeFromBoard();
                }
                onExplodeFinished();
                EmptyBoardHandler handler = screen.emptyBoardHandler;
                // Holds the handler's monitor while the shared matchGroups and explodeList are
                // changed.
                synchronized (handler) {
                    Logger.info("notifyElementExplodeFinished() - element=" + Element.this);
                    // Resets per-clear state so the piece can take part in a later clear.
                    state.clear();
                    reached.elements.clear();
                    reached.specialElements.clear();
                    handler.boardView.gameContext.screen.addScore(Element.this.score);
                    MoveResult information = null;
                    // Takes the first match group still animating this piece; a piece in no group
                    // only adds its score.
                    for (MoveResult group : handler.board.matchGroups) {
                        if (group.animationElements.contains(Element.this)) {
                            information = group;
                            break;
                        }
                    }
                    if (information != null) {
                        information.animationElements.remove(Element.this);
                        int size = information.animationElements.size();
                        Logger.debug("notifyElementExplodeFinished() - element=" + Element.this + ",information.animationElements.size=" + size);
                        // When this was the group's last animating piece, the group moves from
                        // matchGroups to explodeList, so checkEmpty runs once per finished group.
                        if (information.animationElements.isEmpty()) {
                            handler.board.matchGroups.remove(information);
                            handler.board.explodeList.add(information);
                            handler.checkEmpty();
                        }
                    }
                }
            }
        }))));
    }

    public void refreshScore() {
        if (matchable) {
            score = computeScore();
        }
    }

    public float getExplodeDelay() {
        return 0.2f;
    }

    /**
     * Returns 60 when the piece has pending entries or the board is cascading; otherwise 20 per
     * combo step, so combo 3 gives 60 and combo 0 gives 0.
     */
    public int computeScore() {
        return (state.pending.size() > 0
                || board.cascading) ? 60 : 20 * board.combo;
    }

    public void initView() {
        this.view = new BaseElementView(this);
    }

    public void onSpawn() {
    }

    public void onUpdate() {
    }

    public void onRefresh() {
    }

    /**
     * All three layers are looked up first; one hit explodes the topmost layer left, "tiles3"
     * before "tiles2" before "tiles", so ice breaks after as many hits as its layers.
     */
    public final void animateTileEffects() {
        IceTile effectCell3 = findTileEffect("tiles3");
        IceTile effectCell2 = findTileEffect("tiles2");
        IceTile effectCell1 = findTileEffect("tiles");
        if (effectCell3 != null && !effectCell3.cleared) {
            effectCell3.explode();
        } else if (effectCell2 != null && !effectCell2.cleared) {
            effectCell2.explode();
        } else if (effectCell1 != null && !effectCell1.cleared) {
            effectCell1.explode();
        }
    }

    public final IceTile findTileEffect(String layer) {
        return this.board.getLayerItem(column, row, layer);
    }

    public void onStart() {
    }

    public void onExplodeFinished() {
    }

    public void onStop() {
    }

    public abstract Element copy();

    /**
     * Empties the controller's cell at this piece's current column and row, then detaches the
     * actor from its parent.
     */
    public void removeFromBoard() {
        board.setCell(column, row, null);
        remove();
    }

    /**
     * Builds a separate image actor for the element code with effects attached; animateExplode
     * uses it as the flying copy.
     */
    public Actor createView() {
        Actor actor = ImageLookup.createImage(type.code);
        actor.setSize(actor.getWidth(), actor.getHeight());
        ActorEffects.attach(actor);
        return actor;
    }

    public void refreshName() {
        updateName();
    }

    /**
     * Stops at the first non-null argument; with no arguments it returns false.
     */
    public static boolean anyNonNull(Object... values) {
        for (Object obj : values) {
            if (obj != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Centres the named effect on this piece in stage coordinates and adds it to the stage root;
     * nothing happens when the screen has no stage.
     */
    public final void showEffectAt(String effectName) {
        Vector2 selected = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
        float x = selected.x;
        float y = selected.y;
        Stage stage = screen.getStage();
        if (stage != null) {
            Group root = stage.getRoot();
            if (root != null) {
                Actor effect = GameAssets.getEffects().createActor(effectName);
                effect.setPosition(x, y);
                root.addActor(effect);
            }
        }
    }

    /**
     * Column 2, row 3 gives the name a_2_3.
     */
    public final void updateName() {
        setName("a_" + column + "_" + row);
    }

    /**
     * board is taken from the screen's state, so both are set together; the setters below read
     * them.
     */
    public final void bindTo(BoardView screen) {
        this.screen = screen;
        this.board = screen.state;
    }

    /**
     * Each setter links the attachment back to this piece and the screen, and some also to the
     * controller, before storing it. Passing null only clears the field and leaves the old
     * attachment's links as they were.
     */
    public final void setCovering(CoveringElement covering) {
        if (covering != null) {
            covering.element = this;
            covering.board = screen;
        }
        this.covering = covering;
    }

    public final void setDynamicFrozen(FrozenCover cover) {
        if (cover != null) {
            cover.cell = this;
            cover.board = screen;
            cover.level = screen.state;
        }
        this.dynamicFrozen = cover;
    }

    public final void setFrozen(FrozenElement element) {
        if (element != null) {
            element.state = this;
            element.actor = screen;
            element.board = screen.state;
        }
        this.frozen = element;
    }

    public final void setLock(LockElement element) {
        if (element != null) {
            element.cell = this;
            element.board = screen;
            element.level = screen.state;
        }
        this.lock = element;
    }

    /**
     * Links the magic to board, which bindTo must already have set.
     */
    public void setMagic(MagicElement magic) {
        if (magic != null) {
            magic.element = this;
            magic.level = board;
        }
        this.magic = magic;
    }

    public final void setProducer(CoveringProducer producer) {
        if (producer != null) {
            producer.element = this;
            producer.board = screen;
        }
        this.producer = producer;
    }

    public final void setWeed(WeedElement element) {
        if (element != null) {
            element.state = this;
            element.actor = screen;
        }
        this.weed = element;
    }

    public boolean isMatchable() {
        return false;
    }

    public boolean canFall() {
        return true;
    }

    public boolean isReadyToBurst() {
        return false;
    }

    public boolean isBlocked() {
        return false;
    }

    public boolean isFixed() {
        return false;
    }

    /**
     * Each of two rounds runs a 0.12 s pulse to scale 1.2 in parallel with a -8, +16, -8 degree
     * wobble lasting 0.16 s. The shake ends at scale 1 and the starting angle.
     */
    public void playShake() {
        addAction(Actions.repeat(2, Actions.parallel(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.06f),
                Actions.scaleTo(1, 1, 0.06f)), Actions.sequence(Actions.rotateBy(-8f, 0.04f),
                Actions.rotateBy(16f, 0.08f), Actions.rotateBy(-8f, 0.04f)))));
    }

    public final int getColumn() {
        return this.column;
    }

    public final int getRow() {
        return this.row;
    }

    /**
     * Tints the batch with this actor's color times parentAlpha, then delegates to view, which
     * initView must have set.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        this.view.draw(batch, parentAlpha);
    }

}
