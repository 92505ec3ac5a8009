/*
 * A fixed special block drawn by a HomeActor; touching it plays the touch animation and queues
 * idle to follow. copy() builds a new block through the screen constructor and carries over the
 * magic and overlay state.
 */
package app.match3.element;

import app.board.Element;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;
import element.view.ElementActor;
import element.view.HomeActor;

public final class TouchableBlock extends Element {
	public HomeActor view8;

	public TouchableBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);
	}

	@Override
	public final void initView() {
		this.view = view8 = new HomeActor(this);
	}

	@Override
	public final boolean isSpecial() {
		return true;
	}

	/**
	 * @see app.board.Element#playShake()
	 */
	@Override
	public final void playShake() {
		ElementActor actor = view8;
		actor.animation.setAnimation("touch", false);
		// The touch clip plays once and idle loops after it, with 2.0 passed as the queue delay
		// where the chick passes 0.
		actor.animation.addAnimation("idle", true, 2.0f);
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
		Element copy = new TouchableBlock(this.column,
				this.row, this.type, this.screen);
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
}
