/*
 * A non-falling block drawn by a SmallDoorView that reads its key count and "doorStarts" value
 * from the level layers for its cell. copy() carries these, the flag field and the shared overlay
 * state.
 */
package app.match3.element;

import app.board.Element;
import app.board.MagicElement;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;
import element.view.SmallDoorView;
import effects.EffectPlayer;

public final class DoorStartBlock extends Element {
	public int keyCount;

	public String doorStart;

	public boolean flag;

	public boolean noKeys;
	public SmallDoorView view4;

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
		DoorStartBlock copy = new DoorStartBlock(this.column, this.row,
				this.type);
		// bindTo supplies the screen the three-argument constructor does not take; that
		// constructor also skips the layer reads, which is why every field is copied by hand.
		copy.bindTo(this.screen);

		copy.flag = this.flag;
		copy.keyCount = this.keyCount;
		copy.noKeys = this.noKeys;
		copy.doorStart = this.doorStart;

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
		this.view = view4 = new SmallDoorView(this);
	}

	public DoorStartBlock(int column, int row, ElementType type) {
		super(column, row, type);
	}

	public DoorStartBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);

		String layerValue = board.level.getLayerValue(column, row,
				"keyCounts");
		// A layer value parsing to 0 sets noKeys; with no value at all keyCount stays 0 but noKeys
		// stays false, so the two cases stay distinct.
		if (layerValue != null) {
			keyCount = EffectPlayer.parseInt(layerValue, 0);
			if (keyCount == 0) {
				noKeys = true;
			}
		}
		doorStart = board.level.getLayerValue(column, row,
				"doorStarts");
	}
}
