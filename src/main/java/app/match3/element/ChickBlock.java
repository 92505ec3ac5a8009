/*
 * A non-falling special piece that walks between cells. walkTo moves it to a target cell, puts
 * that cell's occupant into the old slot of the board grid, slides both actors over half a second
 * and then runs the caller's callback through MoveCallback. gridPos mirrors column and row and is
 * updated with them. Touching it plays a sound and a touch-then-idle skeleton animation, and its
 * score is the base score plus 10000.
 */
package app.match3.element;

import app.board.Element;
import app.game.view.BoardView;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import common.ActorUtils;
import app.util.SoundPlayer;
import element.view.ChickActor;
import element.view.ElementActor;
import skeleton.SkeletonAnimation;

public final class ChickBlock extends Element {
	public ChickActor view7;

	/**
	 * Kept equal to (column, row): set in the constructor and again in walkTo after the move.
	 */
	public final GridPoint2 gridPos = new GridPoint2();

	public ChickBlock(int column, int row, ElementType type,
			BoardView screen) {
		super(column, row, type, screen);

		gridPos.set(column, row);
	}

	@Override
	public final void initView() {
		this.view = view7 = new ChickActor(this);
	}

	/**
	 * @see app.board.Element#countMatches()
	 */
	@Override
	public final int countMatches() {
		// Reports the goal slot of the takeHome target rather than counting anything
		// on the board.
		return this.screen.gameContext.screen.countElements(PassConditionType.takeHome.type);
	}

	@Override
	public final boolean isSpecial() {
		return true;
	}

	@Override
	public final void onRefresh() {
		// Alpha and scale run in parallel, so the chick shrinks and fades out together within 0.2
		// seconds.
		this.addAction(
				Actions.parallel(Actions.alpha(0, 0.2f),
						Actions.scaleTo(0, 0, 0.2f)));
	}

	@Override
	public final Actor createView() {
		// A 10 by 10 transparent actor; the visible chick is the ChickActor set in initView.
		return ActorUtils.createColorActor(Color.CLEAR, 10, 10);
	}

	/**
	 * @see app.board.Element#playShake()
	 */
	@Override
	public final void playShake() {
		SoundPlayer.play("game/sound.touch.chick");
		ElementActor actor = (ChickActor) this.view;
		actor.animation.setAnimation("touch", false);
		actor.animation.addAnimation("idle", true, 0.0f);
	}

	@Override
	public final void refreshName() {
		// toFront moves the chick to the end of its parent's children, so it draws over
		// neighbouring tiles.
		updateName();
		toFront();
	}

	/**
	 * @param point
	 * @return the direction towards a cell in the same row or column, or
	 *         null otherwise
	 */
	public final Direction directionTo(GridPoint2 point) {
		// Compares grid coordinates only; e.g. chick at (2,3) and point (2,1) share column 2 and 3
		// > 1, so bottom. A point equal to the chick's own cell passes the column test and gives
		// top.
		if (this.column == point.x) {
			return this.row > point.y ? Direction.bottom
					: Direction.top;
		} else if (this.row == point.y) {
			return this.column > point.x ? Direction.left
					: Direction.right;
		}
		return null;
	}

	public final void resetIdle() {
		ElementActor actor = this.view7;
		actor.animation.setAnimation("idle", true);
		SkeletonAnimation player = actor.animation;
		player.finished = false;
		player.stopped = false;
	}

	/**
	 * 移动到某个指定的位置
	 * 
	 * @param point
	 * @param callback
	 */
	public final void walkTo(GridPoint2 point, Runnable callback) {
		SoundPlayer.play("game/sound.walk");

		int orgX = this.column;
		int orgY = this.row;

		// Cells are 76 units apart, so e.g. column 2, row 3 gives (152, 228); the target below
		// uses the same scale.
		float orgRealX = orgX
				* 76.0f;
		float orgRealY = orgY
				* 76.0f;

		Element chickrelative = this.board.getElement(point.x,
				point.y);

		int endX = point.x;
		int endY = point.y;

		float realX = endX * 76.0f;
		float realY = endY * 76.0f;

		// The direction is taken before column and row change, since directionTo reads the current
		// cell.
		Direction dir = directionTo(point);
		view7.walk(dir);

		this.column = endX;
		this.row = endY;

		gridPos.set(endX, endY);

		// Only a swappable tile takes the chick's old coordinates and is animated there. The origin
		// slot on the board gets the old occupant in every case, null included.
		if (chickrelative != null
				&& chickrelative.isSwappable()) {
			chickrelative.column = orgX;
			chickrelative.row = orgY;
		}

		this.board.setElement(orgX, orgY, chickrelative);
		this.board.setElement(endX, endY, this);

		// The callback runs only after the 0.5 second move ends, wrapped so that a null callback
		// is skipped.
		this.addAction(Actions.sequence(
				Actions.moveTo(realX, realY, 0.5f),
				Actions.run(new MoveCallback(callback))));

		if (chickrelative != null
				&& chickrelative.isSwappable()) {
			chickrelative
					.addAction(Actions.sequence(Actions
							.moveTo(orgRealX, orgRealY,
									0.5f)));
		}
	}

	/**
	 * @see app.board.Element#canBeDropped()
	 */
	@Override
	public final boolean canBeDropped() {
		return false;
	}

	/**
	 * @see app.board.Element#computeScore()
	 */
	@Override
	public final int computeScore() {
		return super.computeScore() + 10000;
	}

	/**
	 * @see app.board.Element#copy()
	 */
	@Override
	public final Element copy() {
		// Uses the screen constructor, so gridPos is set from the copy's cell and no bindTo is
		// needed.
		Element copy = new ChickBlock(this.column, this.row,
				this.type, this.screen);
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
