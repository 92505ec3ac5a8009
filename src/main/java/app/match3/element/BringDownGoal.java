/*
 * Defines a board obstacle that stays where it is placed: it never falls or swaps. It becomes
 * movable, and counts toward the bringDown pass condition, only while it sits on an exit cell of
 * the board header. Its board view is a GoalView, and when it is removed it uses the fly-to-top
 * mover. copy rebuilds it at the same cell and carries over the overlay fields and a copy of any
 * magic.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.scenes.scene2d.Actor;

import anim.fly.SpineElementFlyTopAction;
import app.board.ActionRunner;
import app.board.Element;
import app.game.view.BoardView;
import element.view.GoalView;
import widget.SpineActor;
import assets.GameAssets;

public final class BringDownGoal extends ObstacleElement {

	public BringDownGoal(int column, int row, ElementType code, BoardView screen) {
		super(column, row, code, screen);
	}

	@Override
	public ActionRunner createMover() {
		return new SpineElementFlyTopAction();
	}

	@Override
	public void initView() {
		view = new GoalView(this);
	}

	@Override
	public boolean canFall() {
		return false;
	}

	@Override
	public boolean canSwap() {
		return false;
	}

	/**
	 * Off an exit cell this returns 0, so a goal counts only once it reaches an exit.
	 */
	@Override
	public int countMatches() {
		// Counts toward bringDown only when this cell is an exit (an END point).
		if (board.header.isExit(column, row)) {
			// The count is delegated to the screen under the bringDown condition type rather than
			// computed from this cell.
			return screen.gameContext.screen.countElements(PassConditionType.bringDown.type);
		}
		return 0;
	}

	@Override
	public boolean isMovable() {
		if (board.header.isExit(column, row)) {
			return true;
		}
		return false;
	}

	@Override
	public Actor createView() {
		SpineActor spine = GameAssets.getInstance().createSpine("game/eleGoal");
		spine.playAnimation("collect", false);
		return spine;
	}

	@Override
	public void playShake() {
		// view must be the GoalView set in initView; any other view type makes this cast fail.
		GoalView goalView = (GoalView) view;
		goalView.animation.setAnimation("touch", false);
		// This is queued after the touch clip with no delay, so the goal goes back to a looping
		// idle once touch finishes.
		goalView.animation.addAnimation("idle", true, 0f);
	}

	@Override
	public int computeScore() {
		return 10000;
	}

	@Override
	public Element copy() {
		Element result = new BringDownGoal(column, row, type, screen);
		if (magic != null)
			result.setMagic(magic.createCopy());
		result.lock = lock;
		result.frozen = frozen;
		result.dynamicFrozen = dynamicFrozen;
		result.covering = covering;
		result.weed = weed;
		result.dynamicCovering = dynamicCovering;
		result.effect = effect;
		return result;
	}
}
