/*
 * A container block that can be moved only once expired and accepts any piece in a collision.
 * triggerAll and refreshVisual, while it is not expired, queue the block or its inner element in
 * board.hitList; once expired, refreshVisual plays the magic effect instead. explodeAll resets the
 * target's turns to 8 and refreshes its count animation.
 */
package app.match3.element;

import app.board.Element;
import app.board.MagicElement;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;
import element.view.ClearBombActor;

public final class TimedBlock extends ContainerElement {
	public boolean expired;

	public int turns;

	public ClearBombActor view9;

	/**
	 * @see app.board.Element#initView()
	 */
	@Override
	public final void initView() {
		this.view = view9 = new ClearBombActor(this);
	}

	/**
	 * @see app.board.Element#isReadyToBurst()
	 */
	@Override
	public final boolean isReadyToBurst() {
		return false;
	}

	/**
	 * @see app.board.Element#isMovable()
	 */
	@Override
	public final boolean isMovable() {
		if (expired) {
			return true;
		}
		return false;
	}

	/**
	 * @see app.board.Element#canCollideWith(app.board.Element)
	 */
	@Override
	public final boolean canCollideWith(Element other) {
		return true;
	}

	/**
	 * @see app.board.Element#copy()
	 */
	@Override
	public final Element copy() {
		TimedBlock copy = new TimedBlock(this.column, this.row,
				this.type);
		copy.bindTo(this.screen);

		copy.changed = this.changed;
		// innerElement and children are assigned, not cloned, so the copy shares them with the
		// original.
		copy.innerElement = this.innerElement;
		copy.turns = this.turns;
		copy.children = this.children;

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

	/**
	 * @see app.board.Element#triggerAll()
	 */
	@Override
	public final void triggerAll() {
		// Delegates so that a trigger is handled exactly like a refresh.
		this.refreshVisual();
	}

	/**
	 * @see app.board.Element#explodeAll()
	 */
	@Override
	public final void explodeAll() {
		super.explodeAll();

		// When an inner element is held, it takes the reset in place of this block.
		TimedBlock dest = (TimedBlock) (this.innerElement == null
				? this : this.innerElement);
		dest.turns = 8;
		dest.view9.updateCountAnimation();

		this.animateTileEffects();
	}

	/**
	 * @see app.board.Element#refreshVisual()
	 */
	@Override
	public final void refreshVisual() {
		super.refreshVisual();
		
		// Expired blocks never join hitList; they only play their magic effect, if any, on this
		// actor's stage.
		if(this.expired) {
			MagicElement magic = this.magic;
			if (magic != null) {
				magic.playEffect(this.getStage());
			}
		}else {
			TimedBlock dest = (TimedBlock) (this.innerElement == null
					? this : this.innerElement);
			
			// The contains check keeps each block in board.hitList once, however often it is
			// refreshed.
			if(!this.board.hitList.contains(dest)) {
				this.board.hitList.add(dest);
			}
		}
	}

	public TimedBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);

	}

	public TimedBlock(int column, int row, ElementType type) {
		super(column, row, type);
	}

}
