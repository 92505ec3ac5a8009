/*
 * Mutable link target. The no-argument constructor leaves both fields null, and the other
 * constructor sets both at once.
 */
package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

/**
 * The cell a conveyor or road link leads to.
 */
public class LevelConveyorLink {
	public GridPoint2 position;
	// The conveyor or road code of the cell.
	public String code;

	public LevelConveyorLink() {
	}

	public LevelConveyorLink(GridPoint2 position, String code) {
		this.position = position;
		this.code = code;
	}
}
