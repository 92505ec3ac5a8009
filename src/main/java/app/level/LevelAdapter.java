/*
 * Builds a DropMap that describes how elements fall through a board, reading the "dropStarts",
 * "dropEnds", "elements" and "points" layers of a LevelController's level data. The controller
 * constructor fills the map in a fixed order: first the explicit flows and the flows that bridge
 * gaps, then each cell's drop target and the reverse source lists, then the spawner and end
 * points, and last the falling chains with their wait counts. The static chain helpers walk
 * dropTargets step by step, so they only work once that map is set. The instance keeps the
 * controller in source and the DropMap in delegate, and pointBelow reads source as a
 * LevelController.
 */
package app.level;

import util.BoardUtils;

import app.util.CellCollector;

import cn.lorrolix.match3.core.entity.DropMap;
import cn.lorrolix.match3.core.entity.DropNode;
import cn.lorrolix.match3.core.entity.EndPoint;
import cn.lorrolix.match3.core.entity.Spawner;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;

import app.board.LevelController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LevelAdapter {

    /**
     * Holds the DropMap that the controller constructor fills; the constructor casts it back to
     * DropMap each time it writes one part.
     */
    public Object delegate;
    // Selects which of the merged behaviours this instance carries out.
    public final int kind;

    /**
     * The LevelController whose rows, columns and layers are read; pointBelow casts it, so it must
     * hold a controller before that call.
     */
    public Object source;

    public LevelAdapter(int kind) {
        this.kind = 2;
    }

    /**
     * Follows drop targets from point0 and returns the visited points in order, with point0 first.
     * The walk ends when nextChainPoint gives null or a point already in the list, so a cycle such
     * as A→B→A yields [A, B] instead of looping. Because contains is a linear scan, each step
     * costs the chain's current length.
     */
    public static ArrayList collectChain(GridPoint2 point0, DropMap chainData, LevelController controller) {
        ArrayList<GridPoint2> chain = new ArrayList();
        chain.add(point0);
        GridPoint2 next = nextChainPoint(point0, chainData, controller);
        while (next != null) {
            if (!chain.contains(next)) {
                chain.add(next);
                next = nextChainPoint(next, chainData, controller);
            } else {
                next = null;
            }
        }
        return chain;
    }

    /**
     * Returns the cell that point0 drops into, taken from chainData.dropTargets. It returns null
     * when point0 has no target, or when the target's "elements" value is missing or equals the
     * blank code, so a chain stops just before a blank cell.
     */
    public static GridPoint2 nextChainPoint(GridPoint2 point0, DropMap chainData, LevelController controller) {
        DropNode node = chainData.dropTargets.get(point0);
        String layerValue;
        if (node != null && (layerValue = controller.levelData.getLayerValue(node.x, node.y, "elements")) != null) {
            if (ElementType.blank.code.equals(layerValue)) {
                return null;
            }
            return new GridPoint2(node.x, node.y);
        }
        return null;
    }

    /**
     * Returns the cell with the next smaller row index, (x, y-1), or null on row 0; for example
     * (3, 2) gives (3, 1) and (3, 0) gives null.
     */
    public final GridPoint2 pointBelow(int x, int y) {
        Object roomWidth = this.source;
        int i = ((LevelController) roomWidth).columns;
        int i2 = ((LevelController) roomWidth).rows;
        int i3 = y - 1;
        if (i3 >= 0) {
            return new GridPoint2(x, i3);
        }
        return null;
    }

    /**
     * Builds the whole drop graph for levelController into a new DropMap held in delegate, and
     * sets kind to 4.
     */
    public LevelAdapter(LevelController levelController) {
        LevelController controller;
        this.kind = 4;
        this.source = levelController;
        this.delegate = new DropMap();
        // Pair up drop start and drop end cells that share the same id.
        Map<String, GridPoint2> dropStartPos = new HashMap();
        Map<String, GridPoint2> dropEndPos = new HashMap();
        // The scan is row by row, so when an id repeats within one layer the last cell seen
        // replaces the earlier ones, and each id links at most one start to one end.
        int j = 0;
        while (j < ((LevelController)this.source).rows) {
            int i = 0;
            while (i < ((LevelController)this.source).columns) {
                String layerValueDropStart = ((LevelController)this.source).levelData.getLayerValue(i, j, "dropStarts");
                String layerValueDropEnd = ((LevelController)this.source).levelData.getLayerValue(i, j, "dropEnds");
                if (layerValueDropStart != null) {
                    dropStartPos.put(layerValueDropStart, new GridPoint2(i, j));
                }
                if (layerValueDropEnd != null) {
                    dropEndPos.put(layerValueDropEnd, new GridPoint2(i, j));
                }
                i++;
            }
            j++;
        }
        Map<GridPoint2, GridPoint2> dropFlowMap = new HashMap();
        Map<GridPoint2, GridPoint2> inverseDropFlowMap = new HashMap();
        // An id found in only one of the two layers is skipped. dropFlows maps start to end and
        // inverseDropFlows maps end to start.
        if (dropStartPos.size() > 0 && dropEndPos.size() > 0) {
            for (String id : dropStartPos.keySet()) {
                GridPoint2 point0 = (GridPoint2) dropStartPos.get(id);
                GridPoint2 point1 = (GridPoint2) dropEndPos.get(id);
                if (!(point0 == null || point1 == null)) {
                    dropFlowMap.put(point0, point1);
                    inverseDropFlowMap.put(point1, point0);
                }
            }
        }
        DropMap chainData = (DropMap) this.delegate;
        chainData.dropFlows = dropFlowMap;
        chainData.inverseDropFlows = inverseDropFlowMap;
        // Gathers every cell whose element equals the dropableBlank code, in row-major order.
        List<GridPoint2> dropableBlankPoints = new ArrayList();
        int y = 0;
        while (y < ((LevelController)this.source).rows) {
            int x = 0;
            while (x < ((LevelController)this.source).columns) {
                String layerValue = ((LevelController)this.source).levelData.getLayerValue(x, y, "elements");
                if (layerValue != null && layerValue.equals(ElementType.dropableBlank.code)) {
                    CellCollector.addPoint(x, y, dropableBlankPoints);
                }
                x++;
            }
            y++;
        }
        // Let elements fall across gaps below a filled cell.
        int count = ((LevelController)this.source).columns;
        // For each filled cell (x2, y2) whose next row is empty, k counts further empty cells from
        // y2+2 until it meets a non-empty cell or reaches rowLimit, and endY is the first cell
        // past the gap. With y2=1, rows 2 and 3 empty and row 4 filled, blankCount is 1 and endY
        // is 4, which gives the flow (x2,4) → (x2,1). The key is the far cell and the value is the
        // filled cell, the same toward-smaller-y direction as pointBelow. These puts replace any
        // explicit flow already keyed at that cell.
        int x2 = 0;
        while (x2 < count) {
            int y2 = 0;
            while (true) {
                controller = (LevelController)this.source;
                // Stopping at rows - 1 keeps y2 + 1 on the board.
                if (y2 >= controller.rows - 1) {
                    break;
                }
                String layerValue2 = controller.levelData.getLayerValue(x2, y2, "elements");
                String layerValue3 = ((LevelController)this.source).levelData.getLayerValue(x2, y2 + 1, "elements");
                // A missing element value counts as not blank here, so it can also start a gap.
                if (!(layerValue2 != null && layerValue2.equals(ElementType.blank.code))) {
                    if (BoardUtils.isEmptyElement(layerValue3)) {
                        int blankCount = 0;
                        int k = y2 + 2;
                        while (true) {
                            controller = (LevelController)this.source;
                            if (k >= controller.rowLimit) {
                                break;
                            }
                            if (BoardUtils.isEmptyElement(controller.levelData.getLayerValue(x2, k, "elements"))) {
                                blankCount++;
                            } else {
                                break;
                            }
                            k++;
                        }
                        int endY = (y2 + 2) + blankCount;
                        // A gap that runs up to rowLimit gives endY = rowLimit, and that flow is
                        // kept only if it is still below rows.
                        if (endY < controller.rows) {
                            ((DropMap) this.delegate).dropFlows.put(new GridPoint2(x2, endY), new GridPoint2(x2, y2));
                            ((DropMap) this.delegate).inverseDropFlows.put(new GridPoint2(x2, y2), new GridPoint2(x2, endY));
                        }
                    }
                }
                y2++;
            }
            x2++;
        }
        // nextChain becomes dropSources (target → cells that drop into it) and prevChain becomes
        // dropTargets (cell → its one target). blankLastPos and blankNextPos record each cell's
        // diagonal neighbours on the next higher row index.
        Map<GridPoint2, List<DropNode>> nextChain = new HashMap();
        Map<GridPoint2, DropNode> prevChain = new HashMap();
        Map<GridPoint2, GridPoint2> blankLastPos = new HashMap();
        Map<GridPoint2, GridPoint2> blankNextPos = new HashMap();
        controller = (LevelController)this.source;
        int roomWidth = controller.columns;
        int roomHeight = controller.rows;
        int row = 0;
        while (row < roomHeight) {
            int col = 0;
            while (col < roomWidth) {
                boolean isEndPoint;
                GridPoint2 curPoint = new GridPoint2(col, row);
                // A flow takes precedence over the straight step. The node flag is true only for
                // links that come from a flow, and later code reads it back as portal.
                GridPoint2 dropTargetPoint = ((DropMap) this.delegate).dropFlows.get(curPoint);
                if (dropTargetPoint != null) {
                    isEndPoint = true;
                } else {
                    isEndPoint = false;
                    GridPoint2 staticTarget = pointBelow(col, row);
                    if (staticTarget != null) {
                        GridPoint2 cur = pointBelow(staticTarget.x, staticTarget.y);
                        // The target is rejected only when stepping down from it returns to this
                        // cell. From (c, r-1) the step lands on (c, r-2), so a cell with row above
                        // 0 keeps (c, r-1), and a row-0 cell with no flow gets no target.
                        if (cur == null || cur.x != col || cur.y != row) {
                            dropTargetPoint = staticTarget;
                        } else {
                            dropTargetPoint = null;
                        }
                    } else {
                        dropTargetPoint = staticTarget;
                    }
                }
                if (dropTargetPoint != null) {
                    List<DropNode> chain = nextChain.get(dropTargetPoint);
                    if (chain == null) {
                        chain = new ArrayList(2);
                        nextChain.put(dropTargetPoint, chain);
                    }
                    // Several cells can share one target, for example a flow end and the cell
                    // straight above, so sources are kept as a list. Each cell is visited once, so
                    // its single entry in prevChain is written only once.
                    chain.add(new DropNode(curPoint.x, curPoint.y, isEndPoint));
                    prevChain.put(curPoint, new DropNode(dropTargetPoint.x, dropTargetPoint.y, isEndPoint));
                }
                count = ((LevelController)this.source).columns;
                int iDropH = ((LevelController)this.source).rows;
                GridPoint2 dropTargetPoint2 = null;
                // Diagonal neighbours (col-1,row+1) and (col+1,row+1) are recorded only when they
                // lie inside the board, so edge columns and the last row get fewer entries.
                if (col - 1 >= 0) {
                    if (row + 1 < iDropH) {
                        dropTargetPoint2 = new GridPoint2(col - 1, row + 1);
                    }
                }
                GridPoint2 dropTargetPoint3 = null;
                if (col + 1 < count) {
                    if (row + 1 < iDropH) {
                        dropTargetPoint3 = new GridPoint2(col + 1, row + 1);
                    }
                }
                if (dropTargetPoint2 != null) {
                    blankLastPos.put(curPoint, dropTargetPoint2);
                }
                if (dropTargetPoint3 != null) {
                    blankNextPos.put(curPoint, dropTargetPoint3);
                }
                col++;
            }
            row++;
        }
        DropMap chainData2 = (DropMap) this.delegate;
        chainData2.dropSources = nextChain;
        chainData2.dropTargets = prevChain;
        LevelController levelController2 = (LevelController) this.source;
        PathPoints helpInfo = new PathPoints();
        // Every in-bounds cell is expected to have an entry in the data map, because its "points"
        // value is read from that entry directly.
        Map<GridPoint2, Map<String, String>> dataMap = levelController2.levelData.getDataMap();
        int y3 = 0;
        while (y3 < levelController2.rows) {
            int x3 = 0;
            while (x3 < levelController2.columns) {
                Map<String, String> cellData = (Map) dataMap.get(new GridPoint2(x3, y3));
                String points = (String) cellData.get("points");
                if (points != null) {
                    String pointSeedMagics;
                    // "START" cells go to pathPoints.spawners with their seed values, which may be null.
                    // "END" cells go to pathPoints.ends. Any other value is ignored.
                    if ("START".equals(points)) {
                        String pointSeeds = (String) cellData.get("pointSeeds");
                        pointSeedMagics = (String) cellData.get("pointSeedMagics");
                        helpInfo.spawners.add(new Spawner(x3, y3, pointSeeds, pointSeedMagics));
                    } else {
                        if ("END".equals(points)) {
                            helpInfo.ends.add(new EndPoint(x3, y3));
                        }
                    }
                }
                x3++;
            }
            y3++;
        }
        ((DropMap) this.delegate).pathPoints = helpInfo;
        Map<GridPoint2, ArrayList<GridPoint2>> chainMap = new HashMap();
        ArrayList <GridPoint2> ignorePoints = new ArrayList();
        for (Spawner startPoint : ((DropMap) this.delegate).pathPoints.spawners) {
            GridPoint2 point = new GridPoint2(startPoint.x, startPoint.y);
            // A start point is fed when a linked source above it holds an element.
            GridPoint2 dropPoint = null;
            // Only sources reached through a flow (portal true) are checked. A spawner with such a
            // source holding a non-blank element counts as fed and gets no chain of its own.
            List<DropNode> sources = ((DropMap) this.delegate).dropSources.get(point);
            if (sources != null) {
                for (DropNode node : sources) {
                    if (node.portal) {
                        String sourceValue = ((LevelController) this.source).levelData.getLayerValue(node.x, node.y, "elements");
                        if (sourceValue != null && !ElementType.blank.code.equals(sourceValue)) {
                            dropPoint = new GridPoint2(node.x, node.y);
                            break;
                        }
                    }
                }
            }
            // An unfed spawner starts a chain along its drop targets. Every point on that chain
            // goes into ignorePoints, so it is not treated as an orphan below.
            if (dropPoint == null) {
                GridPoint2 startPos = new GridPoint2(startPoint.x, startPoint.y);
                ArrayList<GridPoint2> chain2 = collectChain(startPos, (DropMap) this.delegate, (LevelController) this.source);
                chainMap.put(startPos, chain2);
                for (GridPoint2 point2 : chain2) {
                    if (!ignorePoints.contains(point2)) {
                        ignorePoints.add(point2);
                    }
                }
            }
        }
        // An orphan is a non-blank cell that is not on any spawner chain and that no cell drops
        // into. A missing "elements" value also counts as non-blank, because equals(null) is
        // false.
        ArrayList<GridPoint2> orphanPoints = new ArrayList();
        int z = 0;
        while (z < ((LevelController)this.source).rows) {
            int x4 = 0;
            while (x4 < ((LevelController)this.source).columns) {
                String elemLayerValue = ((LevelController)this.source).levelData.getLayerValue(x4, z, "elements");
                if (!ElementType.blank.code.equals(elemLayerValue)) {
                    GridPoint2 orphanPoint = new GridPoint2(x4, z);
                    if (!ignorePoints.contains(orphanPoint)) {
                        List<DropNode> chain3 = (List) ((DropMap) this.delegate).dropSources.get(orphanPoint);
                        if (chain3 == null || chain3.size() == 0) {
                            orphanPoints.add(orphanPoint);
                        }
                    }
                }
                x4++;
            }
            z++;
        }
        if (orphanPoints.size() > 0) {
            // Each orphan starts its own chain. Chains from different starts can merge downstream
            // and share their later points.
            for (GridPoint2 point22 : orphanPoints) {
                ArrayList<GridPoint2> chain6 = collectChain(point22, (DropMap) this.delegate, (LevelController) this.source);
                chainMap.put(point22, chain6);
                for (GridPoint2 point23 : chain6) {
                    if (!ignorePoints.contains(point23)) {
                        ignorePoints.add(point23);
                    }
                }
            }
        }
        // Each point waits as many steps as there are points after it in its chain.
        Map<GridPoint2, Integer> sleeps = new HashMap();
        Map<GridPoint2, Integer> order = new HashMap();
        // For a chain of 3 points, sleeps are 2, 1, 0 and order is 1, 2, 3 from the start, because
        // i5 is incremented before it is used. A point shared by merging chains keeps the values
        // from whichever chain the HashMap iteration yields last.
        for (List<GridPoint2> chain5 : chainMap.values()) {
            int i5 = 0;
            while (i5 < chain5.size()) {
                GridPoint2 chainPoint = (GridPoint2) chain5.get(i5);
                i5++;
                sleeps.put(chainPoint, (chain5.size() - i5));
                order.put(chainPoint, (i5));
            }
        }
        ((DropMap) this.delegate).sleeps = sleeps;
    }
}
