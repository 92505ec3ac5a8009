/*
 * A non-falling block drawn by a DoorFrameActor with one extra flag, frozen2, kept apart from the
 * inherited frozen overlay field. copy() clones both together with the rest of the overlay state
 * and the magic.
 */
package app.match3.element;

import app.board.Element;
import app.board.MagicElement;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;
import element.view.DoorFrameActor;

public final class FrozenBlock extends Element {
	public boolean frozen2;

	public DoorFrameActor view5;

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
		// The copy is built without a screen and bound to this block's screen before its fields
		// are set.
		FrozenBlock copy = new FrozenBlock(this.column, this.row,
				this.type);
		copy.bindTo(this.screen);

		copy.frozen2 = this.frozen2;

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
		this.view = view5 = new DoorFrameActor(this);
	}

	public FrozenBlock(int column, int row, ElementType type) {
		super(column, row, type);
	}

	public FrozenBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);
	}
}
