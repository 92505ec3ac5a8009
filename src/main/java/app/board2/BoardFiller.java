/*
 * Refills a match-3 board after clears: empty cells take elements falling straight down, arriving
 * through paired portal cells, spawned at blocked cells, or sliding in diagonally. Each move is
 * queued as a scene2d action on the element's tileHelper, and its running time is added to that
 * helper's elapsed. settle drives the work by repeating fallStep until nothing moves, then trying
 * one diagonal slide at a time and falling again. Moved elements collect in the LevelController's
 * pendingClears; startDrops flags them moving, and onDropped removes them until the board view's
 * empty-board handler is told to go on. A per-settle map of visited cells keeps any element from
 * entering the same cell twice.
 */
package app.board2;

import app.board.Element;
import app.board.FenceActor;
import app.board.LevelController;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.entity.DropPoint;
import cn.lorrolix.match3.core.entity.Spawner;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.utils.BaseCollection;
import game.elements.ElementFactory;
import util.BoardUtils;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoardFiller {
    /**
     * The BoardView given to the constructor; spawned elements go into its element layer, and its
     * emptyBoardHandler is called when all drops end.
     */
    public Object host;
    /**
     * The view's state, cast to LevelController wherever it is read.
     */
    public Object board;
    /**
     * Shared map that buildElementChance clears and refills on every call, so a returned map holds
     * only until the next spawn roll.
     */
    public Object target;
    /**
     * Cleared at the start of each settle, so the visited-cell check spans only one settle.
     */
    public Object pending;

    public BoardFiller(BoardView boardView) {
        this.target = new HashMap<>();   // element chances by code
        this.pending = new HashMap<>();   // Map<Element, List<GridPoint2>> of cells each element already entered
        this.host = boardView;
        this.board = boardView.state;
    }

    /**
     * Works out every fall and spawn that fills the board; the moved elements end up in the
     * board's pendingClears with their moves queued.
     */
    public final void prepareDrops() {
        settle();
    }

    /**
     * The pending elements are moving from now until each reports back through onDropped.
     */
    public final void startDrops() {
        // Must follow prepareDrops, since it flags whatever pendingClears holds at this moment.
        for (Element element : (ArrayList<Element>) ((LevelController) this.board).pendingClears) {
            element.moving = true;
        }
    }

    /**
     * An element reached its cell. When it was the last one moving, the board handler goes on.
     */
    public final void onDropped(Element element) {
        element.moving = false;
        ArrayList pendingClears = ((LevelController) this.board).pendingClears;
        pendingClears.remove(element);
        // Called whenever the list is empty after the removal, which for a batch of pending
        // elements is when the last one reports.
        if (pendingClears.isEmpty()) {
            ((BoardView) this.host).emptyBoardHandler.onNothingDropped();
        }
    }

    public final void onMoveFinished(Element element) {
        onDropped(element);
    }

    // Fills one empty cell (spawn, portal or straight fall) and reports whether anything moved.
    public final boolean fallStep() {
        LevelController lvl = (LevelController) this.board;
        ArrayList pendingList = lvl.pendingClears;
        // Rows run from offsetY upward and each row left to right; the first cell that can be
        // filled is filled and the method returns, so each call moves at most one element.
        for (int y = lvl.offsetY; y < lvl.visibleY; y++) {
            for (int x = lvl.offsetX; x < lvl.visibleX; x++) {
                if (lvl.getCell(x, y) != null) {
                    continue;
                }
                // An empty cell the handler reports as blocked is filled by spawning instead of
                // falling; a Spawner is looked up at the cell, and one is created and registered
                // in the header if absent.
                if (lvl.handler.isBlocked(x, y)) {
                    Spawner holder = lvl.header.findSpawner(x, y);
                    if (holder == null) {
                        holder = new Spawner(x, y, null, null);
                        ((List) lvl.header.spawners).add(holder);
                    }
                    // spawnIndex counts what this spawner already produced during the current
                    // settle; the third spawn gets index 2 and waits 2 × 0.1 = 0.2 s before it
                    // appears.
                    int spawnIndex = holder.spawnCount++;
                    BoardView boardView = (BoardView) this.host;
                    Map<GridPoint2, List<Map<String, String>>> seqMap = lvl.levelData.getSeqsData();
                    List<String> seqList = lvl.levelData.getSeqsList();
                    GridPoint2 pt = new GridPoint2(holder.x, holder.y);
                    Map spec;
                    // Spec order: this spawner's own per-cell sequence, then the next entry of the
                    // level-wide sequence list (which carries no magics), then the spawner's
                    // elements and magics, and last a random roll from nextSpawn; each sequence
                    // entry is removed as it is used.
                    if (seqMap != null && seqMap.size() > 0 && seqMap.get(pt) != null
                            && seqMap.get(pt).size() > 0) {
                        spec = seqMap.get(pt).remove(0);
                    } else {
                        String elements;
                        String magics;
                        if (seqList != null && seqList.size() > 0) {
                            elements = seqList.remove(0);
                            magics = null;
                        } else {
                            elements = holder.elements;
                            magics = holder.magics;
                        }
                        if (elements == null) {
                            spec = nextSpawn(holder);
                        } else {
                            HashMap elementSpec = new HashMap<>();
                            spec = elementSpec;
                            elementSpec.put("elements", elements);
                        }
                        // In the random-roll case the spawner's magics replace any magics that
                        // nextSpawn chose.
                        if (magics != null) {
                            spec.put("magics", magics);
                        }
                    }
                    Element elem = ElementFactory.createElementFromMap(x, y, spec, boardView);
                    // new elements start one cell above and slide in
                    elem.setPosition(x * 76.0F, (y + 1) * 76.0F);
                    ((BoardView) this.host).elementLayer.addElement(elem);
                    lvl.setCell(x, y, elem);
                    Direction start = Direction.top;
                    float startX = elem.getX();
                    float startY = elem.getY();
                    BaseCollection ef = elem.tileHelper;
                    Element targetElement = ef.target;
                    // Hidden here and shown again by the queued sequence after its delay, so it
                    // does not appear before its staggered turn.
                    targetElement.setVisible(false);
                    // Pixel distance over 1200 px/s; from one 76 px cell above that is 76 / 1200 ≈
                    // 0.063 s.
                    float duration = Vector2.dst(startX, startY, targetElement.column * 76.0F,
                            targetElement.row * 76.0F) / 1200.0F;
                    AlphaAction alpha = Actions.alpha(0.0F);
                    float delay = spawnIndex * 0.1F;
                    SequenceAction action = Actions.sequence(alpha, Actions.delay(delay), Actions.visible(true),
                            Actions.parallel(Actions.alpha(1.0F, duration),
                                    Actions.moveTo(targetElement.column * 76.0F, targetElement.row * 76.0F, duration)));
                    ef.items.add(action);
                    // elapsed adds up the time of every action queued for this element during the
                    // settle, here the move plus the stagger delay.
                    ef.elapsed = duration + delay + ef.elapsed;
                    // Records the spawn cell as visited by the new element; the result is not used
                    // here.
                    checkAndMarkVisited(x, y, elem);
                    if (!pendingList.contains(elem)) {
                        pendingList.add(elem);
                    }
                    return true;
                }

                // A cell in the dropEnds layer is a portal exit and draws from the dropStarts cell
                // with the same value; rows and columns are scanned from 0, so the first match
                // wins.
                String dropEnd = lvl.levelData.getLayerValue(x, y, "dropEnds");
                DropPoint fall;
                if (dropEnd != null) {
                    // a portal exit takes the element standing on the matching entrance
                    fall = null;
                    search:
                    for (int row = 0; row < lvl.sizeY; row++) {
                        for (int col = 0; col < lvl.sizeX; col++) {
                            String layerValue = lvl.levelData.getLayerValue(col, row, "dropStarts");
                            if (layerValue != null && layerValue.equals(dropEnd)) {
                                fall = new DropPoint();
                                fall.x = col;
                                fall.y = row;
                                break search;
                            }
                        }
                    }
                } else {
                    // elements that let others pass through are skipped when looking for a source above
                    Element above = lvl.getCell(x, y + 1);
                    // Example: y = 3 with pass-through elements at rows 4 and 5 and a normal one
                    // at row 6 gives count 1 and sourceRow 1 + 3 + 2 = 6. A null cell also stops
                    // the scan, and a source at or past visibleY means nothing falls through.
                    if (above != null ? BoardUtils.isEmptyElement(above.type.code) : false) {
                        int row = y + 2;
                        int count = 0;
                        while (row < lvl.visibleY) {
                            Element next = lvl.getCell(x, row);
                            if (next != null ? !BoardUtils.isEmptyElement(next.type.code) : true) {
                                break;
                            }
                            count++;
                            row++;
                        }
                        int sourceRow = count + y + 2;
                        if (sourceRow < lvl.visibleY) {
                            fall = new DropPoint();
                            fall.x = x;
                            fall.y = sourceRow;
                        } else {
                            fall = null;
                        }
                    } else {
                        fall = null;
                    }
                }

                // A found source that is absent, immovable or fenced off leaves this cell empty
                // for now, and the scan moves on; the straight-above case is tried only when no
                // source was found.
                if (fall != null) {
                    Element ca = lvl.getCell(fall.x, fall.y);
                    if (isEmptyCell(x, y, ca)) {
                        int fromCol = ca.column;
                        int fromRow = ca.row;
                        // A repeated visit returns false, which ends settle's fall loop, so an
                        // element cannot cycle between the same cells forever.
                        if (checkAndMarkVisited(x, y, ca)) {
                            return false;
                        }
                        // The old cell is cleared through ca.column and ca.row before they are
                        // updated, so these two lines must stay in this order.
                        lvl.setCell(x, y, ca);
                        lvl.setCell(ca.column, ca.row, null);
                        ca.column = x;
                        ca.row = y;
                        BaseCollection elementFX = ca.tileHelper;
                        Element targetElement = elementFX.target;
                        float duration = Vector2.dst(fromCol * 76.0F, fromRow * 76.0F,
                                targetElement.column * 76.0F, targetElement.row * 76.0F) / 1200.0F;
                        // Example: a 6-cell jump is 456 px, or 0.38 s, capped to 0.3 s; the delay
                        // is then 0.2 s, so the element shrinks and fades in 0.05 s, stays hidden
                        // for 0.2 s and regrows in 0.05 s while the move runs.
                        if (duration > 0.3F) {
                            duration = 0.3F;
                        }
                        float delay = duration - 0.1F;
                        if (delay < 0.0F) {
                            delay = 0.0F;
                        }
                        ParallelAction action = Actions.parallel(
                                Actions.moveTo(targetElement.column * 76.0F, targetElement.row * 76.0F, duration),
                                Actions.sequence(Actions.parallel(Actions.scaleTo(0.2F, 0.2F, 0.05F),
                                        Actions.alpha(0.0F, 0.05F)), Actions.delay(delay),
                                        Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.05F), Actions.alpha(1.0F, 0.05F))));
                        elementFX.items.add(action);
                        float elapsed = elementFX.elapsed;
                        // elapsed grows by the longer of the move and the hide-and-show sequence;
                        // in the capped case max(0.3, 0.2 + 0.1) = 0.3.
                        elementFX.elapsed = Math.max(duration, delay + 0.05F + 0.05F) + elapsed;
                        if (!pendingList.contains(ca)) {
                            pendingList.add(ca);
                        }
                        return true;
                    }
                } else {
                    // With no portal or pass-through source, only the element directly above can
                    // fall in, and only if isEmptyCell allows it.
                    Element supportCell = lvl.getCell(x, y + 1);
                    if (!this.isEmptyCell(x, y, supportCell)) {
                        supportCell = null;
                    }

                    if (supportCell != null) {
                        int origColU = supportCell.column;
                        int origRowU = supportCell.row;
                        if (this.checkAndMarkVisited(x, y, supportCell)) {
                            return false;
                        }

                        // Column and row are updated first here, so the old cell is cleared
                        // through the saved origColU and origRowU.
                        supportCell.column = x;
                        supportCell.row = y;
                        lvl.setCell(x, y, supportCell);
                        lvl.setCell(origColU, origRowU, null);
                        addMoveAction(origColU, origRowU, supportCell);
                        if (!pendingList.contains(supportCell)) {
                            pendingList.add(supportCell);
                        }
                        return true;
                    }
                }
            }
        }

        // No cell could be filled, which stops settle's loop.
        return false;
    }

    public final void settle() {
        // Visited cells, element times and spawner counts start fresh, so the values worked out
        // below cover only this settle.
        Map pendingVisited = (Map) this.pending;
        pendingVisited.clear();

        for (Element element : (Collection<Element>) ((LevelController) this.board).cells.values()) {
            if (element != null) {
                element.tileHelper.elapsed = 0.0F;
            }
        }
        // Each spawner staggers only the elements it drops in during this settle.
        for (Spawner spawner : (List<Spawner>) ((LevelController) this.board).header.spawners) {
            spawner.spawnCount = 0;
        }

        // Straight falls and spawns run to completion before any diagonal slide is tried.
        while (fallStep()) {}

        while (true) {
            LevelController lvl = (LevelController) this.board;
            ArrayList pendingList = lvl.pendingClears;
            boolean moved = false;

            // when nothing can fall straight, let one element slide in diagonally from above
            scan:
            for (int y = lvl.visibleY - 1; y >= lvl.offsetY; y--) {
                for (int x = lvl.offsetX; x < lvl.visibleX; x++) {
                    if (lvl.getCell(x, y) != null) {
                        continue;
                    }
                    int leftCol = x - 1;
                    int aboveRow = y + 1;
                    Element leftDown = lvl.getCell(leftCol, aboveRow);
                    // Portal entrances are not used as diagonal sources, which keeps elements on
                    // dropStarts cells for their matching exit.
                    if (!canFallDiagonally(leftDown, x, y, Direction.rightBottom) || findDropEnd(leftCol, aboveRow) != null) {
                        leftDown = null;
                    }
                    int rightCol = x + 1;
                    Element rightDownElement = lvl.getCell(rightCol, aboveRow);
                    if (!canFallDiagonally(rightDownElement, x, y, Direction.leftBottom) || findDropEnd(rightCol, aboveRow) != null) {
                        rightDownElement = null;
                    }

                    Element fallingElement;
                    if (leftDown != null && rightDownElement != null) {
                        // When both neighbours qualify, the side is chosen at random, so the same
                        // board can refill in different ways.
                        fallingElement = MathUtils.randomBoolean() ? leftDown : rightDownElement;
                    } else if (leftDown == null) {
                        fallingElement = rightDownElement;
                    } else {
                        fallingElement = leftDown;
                    }

                    if (fallingElement != null) {
                        int oldColF = fallingElement.column;
                        int oldRowF = fallingElement.row;
                        // A repeated visit stops the scan with moved still false, which ends
                        // settle.
                        if (checkAndMarkVisited(x, y, fallingElement)) {
                            break scan;
                        }
                        fallingElement.column = x;
                        fallingElement.row = y;
                        lvl.setCell(x, y, fallingElement);
                        lvl.setCell(oldColF, oldRowF, null);
                        addMoveAction(oldColF, oldRowF, fallingElement);
                        if (!pendingList.contains(fallingElement)) {
                            pendingList.add(fallingElement);
                        }
                        // After each slide, falls and spawns run again before the next diagonal
                        // scan, so diagonal moves only fill what falling cannot.
                        while (fallStep()) {}
                        moved = true;
                        break scan;
                    }
                }
            }

            if (moved) {
                continue;
            }

            // Once nothing moves, wait values are worked out and each pending element's elapsed
            // gains wait × 0.05 s; a wait of 4 adds 0.2 s.
            ArrayList pendingClears = ((LevelController) this.board).pendingClears;
            if (pendingClears != null && pendingClears.size() > 0) {
                normalizeScores();
                for (Element elem : (ArrayList<Element>) ((LevelController) this.board).pendingClears) {
                    BaseCollection helper = elem.tileHelper;
                    float elapsed = helper.elapsed;
                    helper.elapsed = helper.target.wait * 0.05F + elapsed;
                }
            }
            return;
        }
    }

    /**
     * Returns the dropEnds cell whose value equals the dropStarts value at (col, row), scanning
     * from row 0 and column 0 so the first match wins; null when the cell is no portal entrance or
     * no exit matches.
     */
    public final DropPoint findDropEnd(int col, int row) {
        LevelController lvl = (LevelController) this.board;
        String startValue = lvl.levelData.getLayerValue(col, row, "dropStarts");
        DropPoint fall = null;
        if (startValue == null) {
            return null;
        }
        GridPoint2 point = null;
        search:
        for (int y = 0; y < lvl.sizeY; y++) {
            for (int x = 0; x < lvl.sizeX; x++) {
                String endValue = lvl.levelData.getLayerValue(x, y, "dropEnds");
                if (endValue != null && endValue.equals(startValue)) {
                    point = new GridPoint2(x, y);
                    break search;
                }
            }
        }
        if (point != null) {
            fall = new DropPoint();
            fall.x = point.x;
            fall.y = point.y;
        }
        return fall;
    }

    /**
     * spawnChance is copied first and elementChance on top, so a code present in both takes the
     * elementChance value; with an empty spawnChance the result is elementChance alone.
     */
    public Map buildElementChance(Spawner holder) {
        Map chances = (Map) this.target;
        chances.clear();
        LevelController lvl = (LevelController) this.board;
        Map<String, Integer> spawnChance = lvl.levelData.getSpawnChance();
        if (spawnChance.size() > 0) {
            for (String strKey : spawnChance.keySet()) {
                Integer val = spawnChance.get(strKey);
                chances.put(strKey, val);
            }
            chances.putAll(lvl.levelData.getElementChance());
        } else {
            chances.putAll(lvl.levelData.getElementChance());
        }
        return chances;
    }

    /**
     * Rolls a type from the chance map and turns it into a spec for ElementFactory: each converter
     * type becomes a random, step or same element with a converters code, plus the matching magics
     * code where the type names one; coveringProducer becomes a random element with a producers
     * code; any other type spawns as itself.
     */
    public HashMap nextSpawn(Spawner holder) {
        HashMap map = new HashMap<>();
        ElementType type = ElementFactory.randomElementType(buildElementChance(holder));
        if (type == ElementType.randomStepConverterElement) {
            map.put("elements", ElementType.randomStep.code);
            map.put("converters", "q");
        } else if (type == ElementType.randomMagicHorizontalConverterElement) {
            map.put("elements", ElementType.randomAll.code);
            map.put("magics", MagicType.horizontal.code);
            map.put("converters", "q");
        } else if (type == ElementType.randomMagicVerticalConverterElement) {
            map.put("elements", ElementType.randomAll.code);
            map.put("magics", MagicType.vertical.code);
            map.put("converters", "q");
        } else if (type == ElementType.randomMagicGridConverterElement) {
            map.put("elements", ElementType.randomAll.code);
            map.put("magics", MagicType.grid.code);
            map.put("converters", "q");
        } else if (type == ElementType.randomMagicCrossConverterElement) {
            map.put("elements", ElementType.randomAll.code);
            map.put("magics", MagicType.cross.code);
            map.put("converters", "q");
        } else if (type == ElementType.randomMagicSameConverterElement) {
            map.put("elements", ElementType.same.code);
            map.put("converters", "q");
        } else if (type == ElementType.randomMagicHelperConverterElement) {
            map.put("elements", ElementType.randomAll.code);
            map.put("magics", MagicType.help.code);
            map.put("converters", "q");
        } else if (type == ElementType.coveringProducer) {
            map.put("elements", ElementType.randomAll.code);
            map.put("producers", "o");
        } else {
            map.put("elements", type.code);
        }
        return map;
    }

    // Stores in each moved element its depth relative to the shallowest moved one.
    public final void normalizeScores() {
        // A single GridPoint2 is reused as the lookup key; it is only read by get and never
        // stored.
        GridPoint2 point = new GridPoint2();
        HashMap depths = new HashMap<>();
        // Example: depths 3 and 5 plus a cell missing from sleeps (taken as 0) give min 0 and
        // waits 3, 5 and 0; depths 2 and 4 alone give waits 0 and 2.
        int min = Integer.MAX_VALUE;
        for (Element elem : (ArrayList<Element>) ((LevelController) this.board).pendingClears) {
            Map<GridPoint2, Integer> sleeps = ((LevelController) this.board).viewModel.sleeps;
            GridPoint2 key = point.set(elem.column, elem.row);
            Integer depth = sleeps.get(key);
            if (depth == null) {
                depth = 0;
            }
            if (depth.intValue() < min) {
                min = depth;
            }
            depths.put(elem, depth);
        }
        for (Element elem : (ArrayList<Element>) ((LevelController) this.board).pendingClears) {
            elem.wait = ((Integer) depths.get(elem)).intValue() - min;
        }
    }

    /**
     * True when the element exists, is movable, and findSwapPair finds no fence between its
     * current cell and (x, y); a null element gives false.
     */
    public final boolean isEmptyCell(int x, int y, Element element) {
        if (element != null && element.isMovable()) {
            int column = element.column;
            int row = element.row;
            if (((LevelController) this.board).handler.findSwapPair(column, row, x, y) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A move from (x-1, y+1) for rightBottom, or from (x+1, y+1) for leftBottom, can pass by
     * either cell beside the diagonal, and it is refused only when both routes meet a fence; the
     * four fence pairs tested are exactly that condition written out. Other directions need only
     * canFall.
     */
    public final boolean canFallDiagonally(Element element, int x, int y, Direction direction) {
        if (element != null && element.canFall()) {
            if (direction == Direction.rightBottom) {
                BoardHelper handler = ((LevelController) this.board).handler;
                int leftCol = x - 1;
                int aboveRow = y + 1;
                FenceActor top = handler.findSwapPair(leftCol, aboveRow, x, aboveRow);
                FenceActor bottom = handler.findSwapPair(leftCol, y, x, y);
                FenceActor leftSide = handler.findSwapPair(leftCol, aboveRow, leftCol, y);
                FenceActor rightSide = handler.findSwapPair(x, aboveRow, x, y);
                if (top != null && bottom != null || leftSide != null && rightSide != null || leftSide != null && top != null
                        || rightSide != null && bottom != null) {
                    return false;
                }
            } else if (direction == Direction.leftBottom) {
                BoardHelper handler = ((LevelController) this.board).handler;
                int aboveRow = y + 1;
                int rightCol = x + 1;
                FenceActor top = handler.findSwapPair(x, aboveRow, rightCol, aboveRow);
                FenceActor bottom = handler.findSwapPair(x, y, rightCol, y);
                FenceActor leftSide = handler.findSwapPair(x, aboveRow, x, y);
                FenceActor rightSide = handler.findSwapPair(rightCol, aboveRow, rightCol, y);
                if (top != null && bottom != null || leftSide != null && rightSide != null || rightSide != null && top != null
                        || leftSide != null && bottom != null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Returns true if the element already entered this cell during the current settle; otherwise records it.
    public final boolean checkAndMarkVisited(int x, int y, Element element) {
        // Visits are matched by coordinates in a linear scan, and the list grows by one cell for
        // each accepted move.
        List<GridPoint2> visited = (List<GridPoint2>) ((Map) this.pending).get(element);
        if (visited == null) {
            visited = new ArrayList<>();
            ((Map) this.pending).put(element, visited);
        }
        for (GridPoint2 glyph : visited) {
            if (x == glyph.x && y == glyph.y) {
                return true;
            }
        }
        visited.add(new GridPoint2(x, y));
        return false;
    }

    /**
     * Queues a plain move from (fromC, fromR) to the target's cell at 1200 px/s and adds its time
     * to elapsed; one row of 76 px takes about 0.063 s.
     */
    public static void addMoveAction(int fromC, int fromR, Element elem) {
        BaseCollection helper = elem.tileHelper;
        Element targetElement = helper.target;
        float duration = Vector2.dst(fromC * 76.0F, fromR * 76.0F, targetElement.column * 76.0F,
                targetElement.row * 76.0F) / 1200.0F;
        MoveToAction action = Actions.moveTo(targetElement.column * 76.0F, targetElement.row * 76.0F, duration);
        helper.items.add(action);
        helper.elapsed += duration;
    }
}
