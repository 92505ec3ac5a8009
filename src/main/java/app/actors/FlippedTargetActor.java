/*
 * A plain target tile whose count label is hidden and whose number background is mirrored
 * sideways. On leave it shows the done marker, pops the number group up, then shrinks it to
 * nothing, without touching the already hidden label.
 */
package app.actors;

import cn.lorrolix.match3.core.entity.LevelTarget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class FlippedTargetActor extends SimpleTargetActor {

    public FlippedTargetActor (LevelTarget c) {
        super(c);
    }

    @Override
    public final void initUI() {
        super.initUI();

        numLabel.setVisible(false);

        TextureRegion region = ((TextureRegionDrawable)numBgImage.getDrawable()).getRegion();
        // flip changes the region object in place, and the new drawable wraps that same region.
        // Each call toggles the mirroring, so initUI must run only once per actor.
        region.flip(true, false);
        numBgImage.setDrawable(new TextureRegionDrawable(region));
    }

    @Override
    public final void playLeave() {
        okActor.setVisible(true);
        numGroup.addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.scaleTo(1.5f, 1.5f, 0.2f),
                Actions.delay(0.2f),
                Actions.scaleTo(0, 0, 0.2f,Interpolation.pow2In)));
    }
}
