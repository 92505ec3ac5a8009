/*
 * Implements a gold collectible that counts toward the findGolds pass condition. It counts once
 * nothing lies on it, or straight away when its state forces a crush or collect. It lets other
 * elements pass through, plays the ice-crush sound and explosion effect on update and refresh, and
 * flies off with the fly-to-top mover. A touch plays its touch clip through GoldElementView, and
 * it scores 1000 above the base element.
 */
package app.match3.element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.scenes.scene2d.Actor;

import anim.fly.SpineElementFlyTopAction;
import app.board.ActionRunner;
import app.board.Element;
import app.game.view.BoardView;
import element.view.GoldAnimationListener;
import element.view.GoldElementView;
import widget.SpineActor;
import app.util.SoundPlayer;
import assets.GameAssets;

public final class GoldGoal extends Element {

	public GoldGoal(int column, int row, ElementType type, BoardView screen) {
		super(column, row, type, screen);
	}

	@Override
	public ActionRunner createMover() {
		return new SpineElementFlyTopAction();
	}

	@Override
	public void initView() {
		view = new GoldElementView(this);
	}

	@Override
	public int countMatches() {
		// A forced crush or collect counts even while the gold is frozen, covered, locked, weeded
		// or under a producer.
		if (state.forcedCrush || state.forcedCollect) {
			return screen.gameContext.screen.countElements(PassConditionType.findGolds.type);
		}
		// Otherwise every overlay, including producer, must be null; any single overlay present
		// makes the gold count 0.
		if (frozen == null && dynamicFrozen == null && covering == null && producer == null && dynamicCovering == null
				&& lock == null && weed == null) {
			return screen.gameContext.screen.countElements(PassConditionType.findGolds.type);
		}
		return 0;
	}

	@Override
	public boolean canPassThrough(Element by) {
		return true;
	}

	@Override
	public void onUpdate() {
		SoundPlayer.play("game/sound.ice.crush");
	}

	@Override
	public void onRefresh() {
		this.showEffectAt("iceExplode");
	}

	@Override
	public Actor createView() {
		SpineActor spine = GameAssets.getInstance().createSpine("game/eleGold");
		spine.playAnimation("collect", false);
		return spine;
	}

	@Override
	public void playShake() {
		GoldElementView goldView = (GoldElementView) view;
		// view must be the GoldElementView from initView, or the cast fails. The flag is set
		// before the touch clip starts, and a new GoldAnimationListener built from the view is
		// attached to that clip.
		goldView.animated = true;
		goldView.skeleton.setAnimation("touch", false).setListener(new GoldAnimationListener(goldView));
	}

	@Override
	public int computeScore() {
		return super.computeScore() + 1000;
	}

	@Override
	public Element copy() {
		Element result = new GoldGoal(column, row, type, screen);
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
