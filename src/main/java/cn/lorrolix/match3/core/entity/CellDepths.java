/*
 * Holds a single map keyed by GridPoint2, which compares by x and y, so a new point with the same
 * coordinates finds the same entry.
 */
package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;

/**
 * Depth of each cell in its drop chain.
 */
public class CellDepths {
	public final HashMap<GridPoint2, Integer> depths = new HashMap<GridPoint2, Integer>();
}
