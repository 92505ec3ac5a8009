/*
 * Abstract base for elements that hold other elements. It adds a list of children, a single inner
 * element and a changed flag, and otherwise only forwards its constructors to Element.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.utils.Array;

import app.board.Element;
import app.game.view.BoardView;

public abstract class ContainerElement extends Element {
	public Array<Element> children;
	public Element innerElement;
	public boolean changed;

	public ContainerElement(int column, int row, ElementType type) {
		super(column, row, type);
	}

	public ContainerElement(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
	}

}
