package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

/**
 * The cell a conveyor or road link leads to.
 */
public class LevelConveyorLink {
	public GridPoint2 position;
}
