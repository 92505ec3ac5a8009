/*
 * Gold target panel variant that binds the fbGoldTopView layout, aims collected gold at point
 * (100, 110) in the challenge button's local space, and attaches a GoldTargetActor instead of a
 * SimpleTargetActor.
 */
package app.ui;

import app.actors.Behavior;
import app.actors.GoldTargetActor;
import app.board.LevelHud;
import widget.SpineActor;
import app.util.UiBinder;
import cn.lorrolix.match3.core.entity.LevelTarget;
import com.badlogic.gdx.math.Vector2;

public final class FbGoldPanel extends GoldTopPanel {

	public FbGoldPanel(LevelHud state) {
		super(state);
	}

	@Override
	public void bindUI() {
		//直接加载目标面板
		UiBinder.bind(this, "fbGoldTopView");
	}

	@Override
	public Vector2 getCollectPosition(int targetIndex) {
		return ((SpineActor) views.challengeButton).localToStageCoordinates(new Vector2(100, 110));
	}

	@Override
	public Behavior createCollectBehavior(LevelTarget target) {
		Behavior bh = new GoldTargetActor(target);
		bh.attachTo(this);
		return bh;
	}
}
