/*
 * Abstract base for obstacles that makes three board queries final, so subclasses cannot override
 * them. isBlocked and isCoveringTile both return the negation of Element.anyNonNull over lock,
 * frozen, covering, dynamicCovering and weed. isSwappable adds producer to that same check.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.board.Element;
import app.game.view.BoardView;

public abstract class ObstacleElement extends Element {
	public ObstacleElement() {
	}

	public ObstacleElement(int column, int row, ElementType code) {
		super(column, row, code);
	}

	public ObstacleElement(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);
	}

	@Override
	public final boolean isBlocked() {
		return !Element.anyNonNull(lock, frozen, covering, dynamicCovering, weed);
	}

	@Override
	public final boolean isCoveringTile() {
		return !Element.anyNonNull(lock, frozen, covering, dynamicCovering, weed);
	}

	@Override
	public final boolean isSwappable() {
		return !Element.anyNonNull(lock, frozen, covering, dynamicCovering, weed, producer);
	}

}
