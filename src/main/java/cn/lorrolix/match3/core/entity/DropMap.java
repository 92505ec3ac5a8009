/*
 * Public mutable fields filled by whoever builds the drop analysis. dropFlows and inverseDropFlows
 * hold the same links read in opposite directions. Every map is keyed by GridPoint2 coordinates.
 */
package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.util.List;
import java.util.Map;

/**
 * How elements fall on a board: the cell each cell drops to and back, the chains, the start
 * and end points and the wait of each chain cell.
 */
public class DropMap {
	public Map<GridPoint2, GridPoint2> dropFlows;
	public Map<GridPoint2, GridPoint2> inverseDropFlows;
	public Map<GridPoint2, List<DropNode>> dropSources;
	public Map<GridPoint2, DropNode> dropTargets;
	public app.level.PathPoints pathPoints;
	public Map<GridPoint2, Integer> sleeps;
}
