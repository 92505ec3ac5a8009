/*
 * Drives the map-mode top panel: a role character that reacts as map pieces are found, slot
 * positions for up to three targets, and a sliding remaining-count label. `initUI` creates the
 * views and hides the role; `initTargets` then starts a delayed enter animation. Each arriving
 * piece plays a "happy" animation, guarded so it does not restart while running. When
 * `collectTarget` finds no targets left, the role walks off and loops "success"; the count label
 * updates on every collect.
 */
package game.scene;

import cn.lorrolix.match3.core.entity.LevelTarget;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

import app.board.LevelHud;

import app.actors.MapTargetActor;
import app.actors.Behavior;

import app.board2.LevelHudViews;

import app.game.view.ViewPanel;

import app.util.UiBinder;

public final class MapTopPanel extends ViewPanel {
	/**
	 * Stays null until `initUI` runs, so every method that touches the role or the label needs
	 * `initUI` to have been called first.
	 */
	public LevelHudViews ui = null;
	
	public MapTopPanel(LevelHud scene) {
		super(scene);
	}
	
	@Override
	public void bindUI(){
		UiBinder.bind(this, "mapTopView");
	}
	
	@Override
	public void initTargets() {
		playEnterAnimation();
	}

	/**
	 * Each map piece that arrives makes the role happy; with every map found it walks off.
	 */
	@Override
	public void onFlyArrived(int slot) {
		// A found map piece counts on slot 0: it fills the first map still open.
		if (slot == 0) recordMatchCount(slot = resolveIndex(PassConditionType.findMaps.type));
		// By this point `slot` may hold the index resolved for the find-maps target rather than
		// the incoming 0.
		super.onFlyArrived(slot);
		playHappyAnimation();
	}

	@Override
	public boolean collectTarget(Vector2 pos) {
		// Always returns true; the walk-off plays only when no targets remain, while the count
		// label is updated on every call.
		if (remainingTargets.isEmpty()) {
			playWalkSuccess();
		}
		showTargetCount(0.5f);
		return true;
	}

	public void playEnterAnimation() {
		// The role appears after a one-second delay, plays "enter" once, and then loops "idle".
		ui.role.addAction(Actions.delay(1,Actions.run(new Runnable(){
			@Override
			public void run() {
				ui.role.setVisible(true);
				ui.role.setAnimation("enter", false);
				ui.role.addAnimation("idle", true, 0);
			}	
		})));
	}

	public void playHappyAnimation(){
		// The flag is cleared only when the "happy" track completes, so pieces that arrive during
		// the animation do not restart it.
		if(!happyPlaying){
			happyPlaying = true;
			TrackEntry track_1 = ui.role.playAnimation("happy", false, null);
			ui.role.addAnimation("idle", true, 0);	
			track_1.setListener(new AnimationStateAdapter() {@Override
				public void complete(TrackEntry entry) {
					happyPlaying = false;
				}
			});
		}
	}
	
	public void playWalkSuccess(){
		ui.role.setAnimation("walk", false);
		ui.role.addAnimation("success", true, 0);
	}

	/**
	 * Set while a "happy" animation is running; read and written by `playHappyAnimation` and its
	 * completion listener.
	 */
	public boolean happyPlaying;
	@Override
	public void initUI() {
		super.initUI();
		ui = new LevelHudViews(1);
		ui.bindViews(this);
		// The role stays hidden until the delayed enter animation makes it visible.
		ui.role.setVisible(false);
	}

	public static final Vector2[] singlePositions = new Vector2[]{
		new Vector2(171, 19)
	};
	public static final Vector2[] pairPositions = new Vector2[]{
		new Vector2(115, 26), new Vector2(255, 34)
	};
	public static final Vector2[] triplePositions = new Vector2[]{
		new Vector2(74, 20), new Vector2(205, 25), new Vector2(340, 28)
	};

	@Override
	public Behavior createTargetView(LevelTarget lt) {
		Behavior a = new MapTargetActor(lt);
		a.attachTo(this);
		return a;
	}

	@Override
	public Vector2[] getSlotPositions(int targetCount) {
		// One target uses `singlePositions` and two use `pairPositions`; any other count,
		// including 0 or more than three, falls back to `triplePositions`.
		return targetCount == 1 ? singlePositions : (targetCount == 2 ? pairPositions : triplePositions);
	}

	@Override
	public Vector2 getTargetPosition(int index) {
		Behavior a = getTargetView(index);
		if(a != null) return a.getPosition();
		return null;
	}
	
	@Override
	public void showTargetCount(float delayHideTargetsJointly) {
		// Update count and animate move in
		final int count = remainingTargets.size();
		// With targets left, the group jumps right by its own width, waits the given delay, sets
		// the new count while it is off-screen, becomes visible, and slides back over 0.2 s; with
		// none left, it only moves off to the right.
		if (count > 0) {
			RunnableAction act = Actions.run(new Runnable() {
				@Override
				public void run() {
					ui.seqLabel.setText("" + count);
				}
			});
			ui.seqGroup.addAction(Actions.sequence(
					Actions.moveBy(ui.seqGroup.getWidth(), 0), Actions.delay(delayHideTargetsJointly), act,
					Actions.visible(true),
					Actions.moveBy(-ui.seqGroup.getWidth(), 0, 0.2f, Interpolation.pow2)));
		} else {
			ui.seqGroup.addAction(Actions.sequence(Actions.moveBy(ui.seqGroup.getWidth(), 0)));
		}
	}
}
