/*
 * Central state holder for one level of a match-3 board, made of public flags, counters and lists
 * that other board code reads and writes directly. The constructor copies size and pass condition
 * from the level definition, caps the visible window at 9 by 9, stamps start times, builds the
 * view model and two live link maps through adapter objects, seeds a LevelProgress with the move
 * limit and targets, and creates the BoardHelper last. The cells, layers and floor maps are keyed
 * by GridPoint2 and start null, so they must be assigned before the accessors that read them.
 * addMatch appends each match to matchGroups, which isInMatch scans.
 */
package app.board;

import util.BoardUtils;

import cn.lorrolix.match3.core.entity.LayerData;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.DropMap;
import cn.lorrolix.match3.core.entity.LevelProgress;
import cn.lorrolix.match3.core.entity.MoveResult;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.help.HelpContainer;

import com.badlogic.gdx.math.GridPoint2;


import app.board2.ActionHandler;
import app.board2.BoardHelper;

import app.level.LevelAdapter;
import app.level.LinkMap;
import app.level.PathPoints;

import app.time.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LevelController {

    public int pendingSpawns;

    public boolean tutorial;

    public boolean hasMoves;

    public boolean autoPlay;

    public HashMap elementsByPoint;

    public Element selectedElement;

    public HelpContainer helpContainer;

    public ArrayList targets;

    public boolean victory;

    public boolean defeat;

    /**
     * Board elements keyed by GridPoint2 (column, row); it is null until assigned, and getCell and
     * setCell dereference it without a check.
     */
    public HashMap cells;

    public boolean hintShown;

    // Set once a "find maps" level has no hidden map piece left: no StartStep is queued then.
    public boolean skipStartStep;

    /**
     * Layer data keyed by type name; getLayerItem returns null while this map is unset.
     */
    public HashMap layers;

    /**
     * Floor actors keyed by GridPoint2; getFloor returns null while this map is unset.
     */
    public HashMap floorCells;

    public Runnable onComplete;

    public final ArrayList explodeList = new ArrayList();

    public boolean running;

    public long lastActionTime;

    public int score;

    public boolean ready;

    public final ArrayList<MoveResult> matchGroups = new ArrayList<MoveResult>();

    public final ArrayList newElements = new ArrayList();

    public final ArrayList pendingClears = new ArrayList();

    public final ArrayList fallingElements = new ArrayList();

    public final ArrayList spawnCells = new ArrayList();

    public final ArrayList hitList = new ArrayList();

    public final ArrayList effectList = new ArrayList();

    /**
     * Cells a help step lets the player touch; null or empty means every cell.
     */
    public ArrayList removedElements = new ArrayList();

    /**
     * Running bonus per lock index: each lock explosion with that index reads the stored value and
     * then raises it by 0.1.
     */
    public final HashMap<Integer, Float> lockBonus = new HashMap<Integer, Float>();

    public int phase = 0;
    public boolean paused = false;
    public boolean needsCheck = false;
    public boolean refilling = false;
    public boolean checking = false;
    public boolean swapLocked = false;
    public boolean stable = false;
    public boolean settled = false;

    public final LevelStatistics statistics = new LevelStatistics();
    public final ViewProvider view2;
    public final LevelDataDefinition levelData;
    /**
     * Same object as levelData, since both are set from the one constructor argument.
     */
    public final LevelDataDefinition level;
    public final PassCondition passCondition;
    public final int levelNumber;

    public int sizeX;

    public int sizeY;

    /**
     * Copies of sizeX and sizeY made at construction; rowLimit also starts at sizeY.
     */
    public int columns;

    public int rows;

    public int rowLimit;

    public boolean bonusPhase;

    public long startTime;


    /**
     * Horizontal shift of the visible window; the constructor makes it nonzero only for take-home
     * boards wider than 9 columns.
     */
    public int offsetX;

    public int offsetY;

    /**
     * At most 9 after construction, except for wide take-home boards, which get their full width.
     */
    public int visibleX;

    public int visibleY;

    public boolean animating;

    public boolean inputLocked;

    public boolean swapping;

    public boolean cascading;

    /**
     * Starts at 1 in the constructor, not 0.
     */
    public int combo;

    public long startedAt;

    public long lastUpdate;

    public long lastClear;

    public DropMap viewModel;

    public PathPoints header;

    public LinkMap movesLive;

    public LinkMap scoreLive;

    public LevelProgress progress;

    public BoardHelper handler;

    // Actors a special sent flying (helper, formation).
    public final ArrayList flyActors = new ArrayList();
    // Steps counted by step cells.
    public int stepCount;

    /**
     * Reads everything it needs from the level definition; the pass condition must be non-null
     * because its type, move limit and targets are read here.
     */
    public LevelController(ViewProvider viewProvider, LevelDataDefinition levelDataDefinition) {
        this.view2 = viewProvider;
        this.levelData = levelDataDefinition;
        this.level = levelDataDefinition;
        this.passCondition = levelDataDefinition.getPassCondition();
        this.levelNumber = levelDataDefinition.getLevel();
        this.sizeX = levelDataDefinition.getSizeX();
        this.sizeY = levelDataDefinition.getSizeY();
        this.columns = this.sizeX;
        this.rows = this.sizeY;
        this.rowLimit = this.sizeY;
        this.offsetX = 0;
        this.offsetY = 0;
        // For example, a 12 by 8 board gets a 9 by 8 window.
        this.visibleX = this.sizeX > 9 ? 9 : this.sizeX;
        this.visibleY = this.sizeY > 9 ? 9 : this.sizeY;
        // Take-home boards wider than 9 columns show every column, shifted by the overflow.
        if (this.passCondition.getPassConditionType() == PassConditionType.takeHome) {
            // For example, sizeX 11 gives visibleX 11 and offsetX 2.
            if (this.sizeX > 9) {
                this.visibleX = this.sizeX;
                this.offsetX = this.sizeX - 9;
            }
        }
        Clock.now();
        this.animating = false;
        this.inputLocked = false;
        this.swapping = false;
        this.cascading = false;
        this.phase = 0;
        this.combo = 1;
        this.startedAt = Clock.now();
        this.lastUpdate = Clock.now();
        this.lastClear = Clock.now();
        this.startTime = Clock.now();
        this.pendingClears.clear();
        // The view model is the adapter's delegate; the header is its points layer.
        DropMap vm = (DropMap) new LevelAdapter(this).delegate;
        this.viewModel = vm;
        this.header = vm.pathPoints;
        // Each live map comes from the secondary field of its own ActionHandler; the cast throws
        // ClassCastException if that field holds anything other than a LinkMap.
        this.movesLive = (LinkMap) new ActionHandler(this, 4).secondary;
        this.scoreLive = (LinkMap) new ActionHandler(this, 5).secondary;
        // Progress starts with no moves used, the pass condition's move limit left, and its own
        // copy of the target list, so later edits do not change the pass condition.
        LevelProgress p = new LevelProgress();
        this.progress = p;
        p.level = this.levelNumber;
        p.name = String.valueOf(this.levelNumber);
        this.progress.usedMoves = 0;
        this.progress.movesLeft = this.passCondition.getMoveLimit();
        this.progress.targets = new ArrayList(this.passCondition.getTargets());
        // Created last, so every field assigned above is already set when BoardHelper receives
        // this controller.
        this.handler = new BoardHelper(this);
    }

    /**
     * A fresh GridPoint2 works as the key because GridPoint2 compares by x and y; an empty or
     * unknown position gives null.
     */
    public static Element elementAt(int x, int y, HashMap cells) {
        return (Element) cells.get(new GridPoint2(x, y));
    }

    /**
     * Bounds are half-open, with min inclusive and max exclusive; with minX 0 and maxX 9, x 9
     * returns null without reading the map.
     */
    public static Element elementInRange(HashMap cells, int x, int y, int minX, int maxX, int minY, int maxY) {
        if (x < minX || x >= maxX || y < minY || y >= maxY) {
            return null;
        }
        Element element = (Element) cells.get(new GridPoint2(x, y));
        return element;
    }

    /**
     * Builds a MoveResult from two elements, either of which may be null and then leaves its
     * position unset. It flattens the groups into one element list, appends the result to
     * matchGroups and returns it.
     */
    public final MoveResult addMatch(Element e1, Element e2, List<List<Element>> group, boolean horizontal) {
        MoveResult match = new MoveResult();
        match.first = e1;
        match.second = e2;
        if (e1 != null) {
            match.firstPosition = new GridPoint2(e1.column, e1.row);
        }
        if (e2 != null) {
            match.secondPosition = new GridPoint2(e2.column, e2.row);
        }
        match.groups = group;
        match.elements = BoardUtils.flatten(group);
        match.horizontal = horizontal;
        matchGroups.add(match);
        return match;
    }

    /**
     * Same as getCell.
     */
    public final Element getElement(int x, int y) {
        return getCell(x, y);
    }

    /**
     * Same as setCell.
     */
    public final void setElement(int x, int y, Element element) {
        setCell(x, y, element);
    }

    public final Element getCell(int x, int y) {
        return elementAt(x, y, this.cells);
    }

    /**
     * Returns null when layers is unset or has no layer of this type; found tiles are cast to
     * IceTile.
     */
    public final IceTile getLayerItem(int x, int y, String type) {
        if (this.layers == null) return null;
        LayerData layer = (LayerData) this.layers.get(type);
        if (layer == null) return null;
        return (IceTile) layer.tiles.get(new GridPoint2(x, y));
    }

    public final BlankUnderObjectActor getFloor(int x, int y) {
        if (floorCells == null) return null;
        return (BlankUnderObjectActor) floorCells.get(new GridPoint2(x, y));
    }

    /**
     * Scans the involved collection of every recorded match in order and returns true on the first
     * hit.
     */
    public final boolean isInMatch(Element e) {
        for (MoveResult m : (ArrayList<MoveResult>) matchGroups) {
            if (m.involved.contains(e)) return true;
        }
        return false;
    }

    /**
     * Passing null stores a null mapping instead of removing the key, and elementAt reads that as
     * empty too.
     */
    public final void setCell(int x, int y, Element element) {
        this.cells.put(new GridPoint2(x, y), element);
    }
}
