/*
 * A fixed block that takes pieces of one colour, feedType, read from the level layers along with
 * feedCount. Each refreshVisual uses up one count and marks the block fed at zero, after which
 * canCollideWith refuses every piece. onRefresh plays an explode animation chosen by the direction
 * type of its DirectElementActor.
 */
package app.match3.element;

import app.board.Element;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.ElementType;
import app.util.SoundPlayer;
import element.view.DirectElementActor;
import effects.EffectPlayer;

public final class FeederBlock extends Element {
	public boolean fed;

	public int feedCount;

	public ElementType feedType;

	/**
	 * @see app.board.Element#getExplodeDelay()
	 */
	@Override
	public final float getExplodeDelay() {
		return 1f;
	}

	/**
	 * @see app.board.Element#initView()
	 */
	@Override
	public final void initView() {
		this.view = new DirectElementActor(this);
	}

	/**
	 * @see app.board.Element#onUpdate()
	 */
	@Override
	public final void onUpdate() {
		SoundPlayer.play("game/sound.eliminate.horizontal");
	}

	/**
	 * @see app.board.Element#onRefresh()
	 */
	@Override
	public final void onRefresh() {
		DirectElementActor actor = (DirectElementActor) this.view;
		ElementType direction = actor.state.type;

		// explodeL is the fallback for any type other than directR, directT and directB.
		String nme = "explodeL";
		if (direction == ElementType.directR) {
			nme = "explodeR";
		} else if (direction == ElementType.directT) {
			nme = "explodeT";
		} else if (direction == ElementType.directB) {
			nme = "explodeB";
		}

		actor.anim.playAnimation(nme, false, null);
	}

	/**
	 * Fed by the pieces of its colour matched beside it, one count each, until its count is used
	 * up; then the board's spread step fires it.
	 */
	@Override
	public final boolean canCollideWith(Element other) {
		return !fed && other.getType() == feedType;
	}

	@Override
	public final boolean isMovable() {
		return false;
	}

	@Override
	public final void refreshVisual() {
		// The count never drops below 0; e.g. a count of 3 reaches 0 after three calls and sets
		// fed, while a count already at 0 sets fed on the first call.
		if (feedCount > 0) {
			feedCount--;
		}
		fed = feedCount == 0;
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
		// Uses the constructor that reads no layers, so count, colour and fed state are copied by
		// hand.
		FeederBlock copy = new FeederBlock(this.column,
				this.row, this.type);
		copy.bindTo(this.screen);

		copy.feedCount = this.feedCount;
		copy.feedType = this.feedType;
		copy.fed = this.fed;

		if (magic != null) {
			copy.setMagic(magic.createCopy());
		}
		copy.lock = this.lock;
		copy.frozen = this.frozen;
		copy.dynamicFrozen = this.dynamicFrozen;
		copy.covering = this.covering;
		copy.dynamicCovering = this.dynamicCovering;
		copy.weed = this.weed;
		copy.effect = this.effect;

		return copy;
	}

	public FeederBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);

		String countStr = board.level.getLayerValue(column, row,
				"feedCounts");
		String feedTypeStr = board.level.getLayerValue(column,
				row, "feedTypes");

		if (countStr != null) {
			// parseInt is given 0 as its fallback; with no layer value the count stays 0, so the
			// first refreshVisual marks the block fed.
			this.feedCount = EffectPlayer.parseInt(countStr,
					0);
		}

		// Letters B to F pick eleB to eleF; "A" and any other string fall through to the default
		// eleA.
		ElementType feedType = ElementType.eleA;

		// A missing "feedTypes" value is switched on as an empty string, which gives eleA.
		switch (feedTypeStr == null ? "" : feedTypeStr) {
			case "B" : {
				feedType = ElementType.eleB;
				break;
			}

			case "C" : {
				feedType = ElementType.eleC;
				break;
			}

			case "D" : {
				feedType = ElementType.eleD;
				break;
			}

			case "E" : {
				feedType = ElementType.eleE;
				break;
			}

			case "F" : {
				feedType = ElementType.eleF;
				break;
			}

			default : {
				feedType = ElementType.eleA;
				break;
			}
		}

		this.feedType = feedType;
	}

	public FeederBlock(int column, int row, ElementType type) {
		super(column, row, type);
	}
}
