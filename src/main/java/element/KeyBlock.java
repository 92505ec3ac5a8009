/*
 * Board element that lets any element pass and copies itself together with a copy of its magic.
 */
package element;

import app.board.Element;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * Key piece: falls with the board and is cleared by matches next to it, like an obstacle.
 */
public final class KeyBlock extends Element {

	public KeyBlock(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
	}

	@Override
	public boolean canPassThrough(Element by) {
		return true;
	}

	@Override
	public Element copy() {
		KeyBlock result = new KeyBlock(column, row, type, screen);
		// Without this step the copy would lose the magic; a block with no magic copies plain.
		if (magic != null) result.setMagic(magic.createCopy());
		return result;
	}
}
