/*
 * Abstract middle class that adds no members; both constructors pass position and type straight to
 * Element, and the second also passes the BoardView.
 */
package app.match3.element;

import app.board.Element;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * Base of the pieces that stand for a colour (random pieces, step cells).
 */
public abstract class ElementBase extends Element {

	public ElementBase(int column, int row, ElementType type) {
		super(column, row, type);
	}

	public ElementBase(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
	}
}
