/*
 * Board cell block that never falls, drawn by a BigDoorActor, with a hit count and two flags. In
 * this file those three fields are only read and written by copy(), which clones them along with
 * the shared overlay state.
 */
package app.match3.element;

import app.board.Element;
import app.board.MagicElement;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;
import element.view.BigDoorActor;

public final class ChainBlock extends Element {
	public boolean flagA;
	public boolean flagB;
	public int hits;
	public BigDoorActor view3;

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
		// The three-argument constructor takes no screen, so bindTo attaches this block's screen
		// to the copy; the magic is cloned through createCopy rather than shared.
		ChainBlock copy = new ChainBlock(this.column, this.row,
				this.type);
		copy.bindTo(this.screen);

		copy.hits = this.hits;
		copy.flagB = this.flagB;
		copy.flagA = this.flagA;

		MagicElement magic = this.magic;
		if (magic != null) {
			copy.setMagic(magic.createCopy());
		}

		copy.lock = this.lock;
		copy.frozen = this.frozen;
		copy.dynamicFrozen = this.dynamicFrozen;
		copy.covering = this.covering;
		copy.weed = this.weed;
		copy.dynamicCovering = this.dynamicCovering;

		copy.effect = this.effect;

		return copy;
	}

	@Override
	public final void initView() {
		this.view = view3 = new BigDoorActor(this);
	}

	public ChainBlock(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
	}

	public ChainBlock(int column, int row, ElementType type) {
		super(column, row, type);
	}
}
