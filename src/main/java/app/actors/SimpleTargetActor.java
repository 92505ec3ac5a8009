/*
 * Base tile for plain level targets. init binds the simpleTargetItem layout, lets initUI find the
 * named children and set the target picture, then writes the remaining count. Subclasses override
 * initUI to adjust those children after calling super. playEnter keeps the tile hidden for three
 * seconds before playAppear pops the number group in. refresh rewrites the count and pops it
 * again, and playLeave hides the count and shrinks the group away.
 */
package app.actors;

import cn.lorrolix.match3.core.entity.LevelTarget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.board.ImageLookup;
import app.ui.LabelUtils;
import app.util.UiBinder;

public class SimpleTargetActor extends Behavior {

    public Group numGroup;
    public Label numLabel;
    public Image targetImage;
    public Actor okActor;
    public Image numBgImage;

    public SimpleTargetActor (LevelTarget c) {
        super(c);
    }

    @Override
    public final void playEnter() {
        this.setVisible(false);

        this.addAction(Actions.delay(3, Actions.run(new Runnable() {
            @Override
            public void run() {
                SimpleTargetActor.this.setVisible(true);
                SimpleTargetActor.this.playAppear();
            }
        })));
    }

    @Override
    public final void init() {
        UiBinder.bind(this, "simpleTargetItem");

        // initUI must run before the count is written, because initUI assigns numLabel.
        initUI();

        LabelUtils.setNumber(target.count - finishedCount, numLabel);
    }

    /**
     * Overrides must call super first, because these fields stay null until the lookups here run.
     */
    public void initUI() {
        numGroup = findActor("numGroup");
        okActor = findActor("ok");
        numLabel = findActor("numLabel");;
        targetImage = findActor("targetImg");
        numBgImage = findActor("numBgImg");

        this.targetImage.setDrawable(ImageLookup.createImage(target.type).getDrawable());
    }

    @Override
    public final Vector2 getCenterPosition() {
        // The target picture's centre on the stage. It shares the stagePoint vector.
        return targetImage.localToStageCoordinates(this.stagePoint.set(targetImage.getWidth() / 2, targetImage.getHeight() / 2));
    }

    @Override
    public void playLeave() {
        this.numLabel.setVisible(false);
        okActor.setVisible(true);
        numGroup.addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.scaleTo(1.5f, 1.5f, 0.2f),
                Actions.delay(0.2f),
                Actions.scaleTo(0, 0, 0.2f,Interpolation.pow2In)));
    }


    @Override
    public final void refresh() {
        super.refresh();
        // Shows the remaining count; for example, a count of 12 with 5 finished shows 7.
        numLabel.setText(target.count - finishedCount + "");

        this.playAppear();
    }

    public final void playAppear() {
        // visible(true) shows the group even if it started hidden. The pop lasts 0.5 seconds in
        // total: 0.2 up, 0.1 hold, 0.2 down.
        this.numGroup.addAction(Actions.sequence(Actions.delay(0), Actions.visible(true),
                Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.exp5),
                Actions.delay(0.1f),
                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.exp5)));
    }
}
