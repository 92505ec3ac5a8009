/*
 * Element that gets the same magic in its constructor, so every instance and every copy carries
 * it. It can be matched and swapped, and it draws through SameView.
 */
package element;

import app.board.Element;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import element.view.SameView;
import game.elements.MagicFactory;

/**
 * The same-colour special placed by the level: a colourless piece carrying the same magic.
 */
public final class SameElement extends Element {

	public SameElement(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
		setMagic(MagicFactory.createMagic(MagicType.same));
	}

	@Override
	public boolean isMatchable() {
		return true;
	}

	@Override
	public boolean isSwappable() {
		return true;
	}

	@Override
	public void initView() {
		// Replaces the default view with SameView.
		view = new SameView(this);
	}

	@Override
	public Element copy() {
		// The new instance gets its own magic from the constructor rather than a copy of this
		// one's.
		return new SameElement(column, row, type, screen);
	}
}
