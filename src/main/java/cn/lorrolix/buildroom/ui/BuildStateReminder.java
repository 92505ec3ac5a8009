/*
 * Countdown marker for a step under construction. It recomputes its display from the step's finish
 * time against the clock, once when built and again on every frame, so ready flips by itself once
 * that time passes.
 */
package cn.lorrolix.buildroom.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.time.Clock;
import app.util.UiBinder;
import cn.lorrolix.buildroom.entities.BuildStep;
import widget.DayViewBase;

/**
 * The marker over the step being built: the time left and the coins that finish it at once, or,
 * once the time is up, the done mark that finishes the build when tapped.
 */
public class BuildStateReminder extends DayViewBase {
	public final BuildStep step;
	/** The build time has passed. */
	public boolean ready;
	private final Label timeLabel;
	private final Actor done;
	private final Actor speedGroup;

	public BuildStateReminder(BuildStep step) {
		this.step = step;
		UiBinder.bind(this, "buildStateReminder");
		timeLabel = findActor("timeLabel");
		done = findActor("done");
		speedGroup = findActor("speedGroup");
		((Label) findActor("speedLabel")).setText("" + step.getBuildStepDefine().getSpeedPrice());
		// Called once here so the labels are right before the first act.
		refresh();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		refresh();
	}

	private void refresh() {
		// Clamped at 0 before dividing so a finish time in the past gives 0, not a negative count;
		// milliseconds become whole seconds, e.g. 90500 ms left gives 90, and anything under 1000
		// ms gives 0 and already counts as ready.
		long left = Math.max(0, step.getFinished() - Clock.now()) / 1000;
		ready = left == 0;
		done.setVisible(ready);
		speedGroup.setVisible(!ready);
		// Shows minutes and seconds with two digits each, e.g. 90 seconds shows 01:30; minutes are
		// not capped, so 3725 seconds shows 62:05.
		timeLabel.setText(ready ? "" : String.format("%02d:%02d", left / 60, left % 60));
	}

	/** The centre of the marker in stage coordinates. */
	public Vector2 getStageCenter() {
		return localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
	}
}
