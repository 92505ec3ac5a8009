/*
 * A placeholder cell: draw has an empty body so nothing is rendered, canCollideWith always refuses
 * and canBeDropped is false.
 */
package app.match3.element;

import app.board.Element;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;

public final class InvisibleBlock extends Element {

	/**
	 * @see app.board.Element#canCollideWith(app.board.Element)
	 */
	@Override
	public final boolean canCollideWith(Element other) {
		return false;
	}

	/**
	 * @see app.board.Element#draw(com.badlogic.gdx.graphics.g2d.Batch,
	 *      float)
	 */
	@Override
	public final void draw(Batch batch, float parentAlpha) {
	}

	/**
	 * @see app.board.Element#canBeDropped()
	 */
	@Override
	public final boolean canBeDropped() {
		return false;
	}

	/**
	 * @see app.board.Element#copy()
	 */
	@Override
	public final Element copy() {
		// Only the cell, type and screen are carried; magic and overlay fields stay as a new block
		// sets them.
		return new InvisibleBlock(this.column, this.row,
				this.type, this.screen);
	}

	public InvisibleBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);

	}
}
