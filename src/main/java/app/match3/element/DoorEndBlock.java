/*
 * A non-falling block drawn by a SmallDoorCloseView, holding the level's "doorEnds" layer value
 * for its cell as doorEnd. copy() keeps that string along with the shared overlay state.
 */
package app.match3.element;

import app.board.Element;
import app.board.MagicElement;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;
import element.view.SmallDoorCloseView;

public final class DoorEndBlock extends Element {
	public String doorEnd;

	public SmallDoorCloseView view6;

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
		DoorEndBlock copy = new DoorEndBlock(this.column, this.row,
				this.type);
		copy.bindTo(this.screen);

		copy.doorEnd = this.doorEnd;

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
		this.view = view6 = new SmallDoorCloseView(this);
	}

	public DoorEndBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);

		// Read only in the screen constructor; the three-argument constructor used by copy()
		// leaves doorEnd null until copy() assigns it, and whatever getLayerValue returns is
		// stored as is.
		doorEnd = board.level.getLayerValue(column, row,
				"doorEnds");
	}

	public DoorEndBlock(int column, int row, ElementType type) {
		super(column, row, type);
	}
}
