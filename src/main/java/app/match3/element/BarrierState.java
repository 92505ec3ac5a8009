/*
 * Obstacle whose state counts the hits left. hits sets it from the type, each refreshVisual lowers
 * it by one, and isMovable turns true once one hit remains.
 */
package app.match3.element;

import app.board.Element;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;
import element.view.BarrierActor;

/**
 * Fixed barrier that takes one to five hits; state is the hits left, from the barrier level.
 */
public final class BarrierState extends ObstacleElement {
	public int state;

	public BarrierState(int column, int row, ElementType type) {
		super(column, row, type);
		state = hits(type);
	}

	public BarrierState(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
		state = hits(type);
	}

	/**
	 * barrier to barrier5 give 1 to 5; any other type gives 0, which isMovable also counts as
	 * clearable.
	 */
	static int hits(ElementType type) {
		return type == ElementType.barrier ? 1 : type == ElementType.barrier2 ? 2 : type == ElementType.barrier3 ? 3
				: type == ElementType.barrier4 ? 4 : type == ElementType.barrier5 ? 5 : 0;
	}

	@Override
	public void initView() {
		view = new BarrierActor(this);
	}

	@Override
	public boolean isMovable() {
		// Cleared by the hit that finds one hit left.
		return state <= 1;
	}

	@Override
	public void refreshVisual() {
		super.refreshVisual();
		// Example: a barrier3 starts at 3; after two refreshVisual calls state is 1 and isMovable
		// returns true.
		state--;
	}

	@Override
	public Element copy() {
		BarrierState result = new BarrierState(column, row, type, screen);
		// The constructor recomputes state from the type, so the current count is written over it.
		result.state = state;
		return result;
	}
}
