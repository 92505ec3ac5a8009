/*
 * One map per layer, keyed by cell, with the tiles stored as Object.
 */
package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;

/**
 * The tiles of one tile layer by cell.
 */
public class LayerData {
	public final HashMap<GridPoint2, Object> tiles = new HashMap<GridPoint2, Object>();
}
