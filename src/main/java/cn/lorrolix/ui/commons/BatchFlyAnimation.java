/*
 * Callers configure the batch through the chained setters, then call start once with a stage.
 * start creates every actor at once and gives each a scene2d action sequence: wait its turn, move,
 * call back, remove itself. The callbacks are read from the fields only when each item lands, so
 * changing them after start still affects the later landings. Subclasses change what flies by
 * overriding getObject.
 */
package cn.lorrolix.ui.commons;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import effects.EffectPlayer;

/**
 * Flies a batch of coins, one after another, from a start point to an end point (both in stage
 * coordinates). Each coin that lands calls the per-item callback with its index; the finish
 * runnable runs once after the last one.
 */
public class BatchFlyAnimation {

	/** Called as each flying item lands, with its index in the batch. */
	public interface ItemCallback {
		void onItem(int index);
	}

	/**
	 * Fixed at construction. Zero makes start run finishRunnable at once, and a negative count
	 * runs neither callback.
	 */
	public final int count;
	/**
	 * Seconds between item starts: item i waits intervalTime * i before it moves.
	 */
	public float intervalTime = 0.1f;
	public float moveTime = 0.3f;
	/**
	 * setStartVec and setEndVec keep the caller's vector rather than copying it, so any change to
	 * that vector before start moves the points.
	 */
	public Vector2 startVec = new Vector2();
	public Vector2 endVec = new Vector2();
	public ItemCallback perRunnable;
	public Runnable finishRunnable;

	public BatchFlyAnimation(int count) {
		this.count = count;
	}

	public BatchFlyAnimation setIntervalTime(float intervalTime) {
		this.intervalTime = intervalTime;
		return this;
	}

	public BatchFlyAnimation setMoveTime(float moveTime) {
		this.moveTime = moveTime;
		return this;
	}

	public BatchFlyAnimation setStartVec(Vector2 startVec) {
		this.startVec = startVec;
		return this;
	}

	public BatchFlyAnimation setEndVec(Vector2 endVec) {
		this.endVec = endVec;
		return this;
	}

	public BatchFlyAnimation setPerRunnable(ItemCallback perRunnable) {
		this.perRunnable = perRunnable;
		return this;
	}

	public BatchFlyAnimation setFinishRunnable(Runnable finishRunnable) {
		this.finishRunnable = finishRunnable;
		return this;
	}

	/** A new actor for one flying item; subclasses fly something other than coins. */
	public Actor getObject() {
		return EffectPlayer.createImage("coin");
	}

	/**
	 * For example, count 3 with the defaults 0.1 and 0.3 lands items at 0.3, 0.4 and 0.5 seconds,
	 * and the finish runs at 0.5. The stage must keep acting for the actions to advance.
	 */
	public void start(Stage stage) {
		// With nothing to fly, finishRunnable runs synchronously here, inside start.
		if (count == 0 && finishRunnable != null) {
			finishRunnable.run();
		}
		for (int i = 0; i < count; i++) {
			final int index = i;
			Actor item = getObject();
			// All items are placed now, so the waiting ones sit stacked at the start point until
			// their delay ends.
			item.setPosition(startVec.x, startVec.y, Align.center);
			// Disabled so that flying items never take touches meant for the UI under them.
			item.setTouchable(Touchable.disabled);
			stage.addActor(item);
			// pow2In starts each move slowly and speeds up towards the end point.
			item.addAction(Actions.sequence(Actions.delay(intervalTime * i),
					Actions.moveToAligned(endVec.x, endVec.y, Align.center, moveTime, Interpolation.pow2In),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							if (perRunnable != null) {
								perRunnable.onItem(index);
							}
							// Only the last index runs finishRunnable, after its own per-item
							// callback.
							if (index == count - 1 && finishRunnable != null) {
								finishRunnable.run();
							}
						}
					}), Actions.removeActor()));
		}
	}
}
