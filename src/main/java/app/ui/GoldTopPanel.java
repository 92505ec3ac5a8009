/*
 * Top panel for a gold-collection level target that drives two Spine actors, the challenge and
 * once-more buttons. initUI binds both and hides them. playEnterAnimations reveals them after a
 * one-second delay, playing an enter animation that loops into idle. collectGold plays a happy
 * animation and uses the collecting flag to ignore further calls until the challenge button's
 * happy track completes.
 */
package app.ui;

import app.actors.Behavior;
import app.actors.SimpleTargetActor;
import app.board.LevelHud;
import app.board2.LevelPanel;
import app.game.view.GoldPanelBase;
import widget.SpineActor;
import app.util.SoundPlayer;
import app.util.UiBinder;
import cn.lorrolix.match3.core.entity.LevelTarget;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;

/**
 * 关卡收集金币目标面板
 *
 */
public class GoldTopPanel extends GoldPanelBase {

	public LevelPanel views;

	/** 金币是否正在收集中 */
	public boolean collecting;

	public GoldTopPanel(LevelHud state) {
		super(state);
	}

	@Override
	public void bindUI() {
		//直接加载目标面板
		UiBinder.bind(this, "goldTopView");
	}

	@Override
	public final void initUI() {
		super.initUI();
		// views must be assigned here before any animation method runs, because each of those
		// methods reads it without a null check.
		views = new LevelPanel(1);
		views.bindActors(this);
		((SpineActor) views.challengeButton).setVisible(false);
		((SpineActor) views.onceMoreButton).setVisible(false);
	}

	/**
	 * The delay of 1 is in seconds for libGDX actions; the buttons stay hidden until it elapses.
	 */
	@Override
	public final void playEnterAnimations() {
		//休眠结束后才做动画
		((SpineActor) views.challengeButton).addAction(Actions.delay(1,
			Actions.run(() -> {
				((SpineActor) views.challengeButton).setVisible(true);
				((SpineActor) views.challengeButton).playAnimation("enter", false);
				((SpineActor) views.challengeButton).addAnimation("idle", true, 0);
			})));
		((SpineActor) views.onceMoreButton).addAction(Actions.delay(1,
			Actions.run(() -> {
				((SpineActor) views.onceMoreButton).setVisible(true);
				((SpineActor) views.onceMoreButton).playAnimation("enter", false);
				((SpineActor) views.onceMoreButton).addAnimation("idle", true, 0);
			})));
	}

	@Override
	public final void playLeaveAnimations() {
		((SpineActor) views.challengeButton).playAnimation("leave", false);
		((SpineActor) views.onceMoreButton).playAnimation("leave", false);
	}

	/**
	 * Offset (65, 70) is converted from the challenge button's local coordinates to stage
	 * coordinates; subclasses override it with their own offset.
	 */
	@Override
	public Vector2 getCollectPosition(int targetIndex) {
		return ((SpineActor) views.challengeButton).localToStageCoordinates(new Vector2(65, 70));
	}

	@Override
	public Behavior createCollectBehavior(LevelTarget target) {
		SimpleTargetActor bh = new SimpleTargetActor(target);
		bh.attachTo(this);
		return bh;
	}

	@Override
	public final void collectGold() {
		if (!collecting) {
			collecting = true;
			SoundPlayer.play("game/sound.gold.collect");
			var ae = ((SpineActor) views.challengeButton).setAnimation("happy", false, null);
			((SpineActor) views.challengeButton).addAnimation("idle", true,0);
			// The listener is attached only to the happy entry, so collecting resets when that
			// animation completes, not when the queued idle loop ends.
			ae.setListener(new AnimationState.AnimationStateAdapter() {
				@Override
				public void complete(AnimationState.TrackEntry entry) {
					collecting = false;
				}
			});
			((SpineActor) views.onceMoreButton).playAnimation("happy", false);
			((SpineActor) views.onceMoreButton).addAnimation("idle", true,0);
		}
	}
}
