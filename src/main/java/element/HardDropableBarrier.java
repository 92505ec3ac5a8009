/*
 * Obstacle element whose canPassThrough always answers true, whatever element asks, and whose copy
 * is a new barrier at the same cell.
 */
package element;

import app.board.Element;
import app.game.view.BoardView;
import app.match3.element.ObstacleElement;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * Barrier that falls with the board.
 */
public final class HardDropableBarrier extends ObstacleElement {

	public HardDropableBarrier(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
	}

	@Override
	public boolean canPassThrough(Element by) {
		return true;
	}

	@Override
	public Element copy() {
		// Only the position, type and screen carry over to the copy.
		return new HardDropableBarrier(column, row, type, screen);
	}
}
