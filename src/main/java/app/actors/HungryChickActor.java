/*
 * A target tile shown as a Spine character that eats a level target. init binds the layout, swaps
 * in a role skeleton chosen by target type, and starts its idle loop. While the board runs and
 * state is 1, act plays a hungry-then-boring sequence at random intervals, and IdleEndListener
 * puts state back to 1 when that sequence ends. Taps go through HungryTouchListener, guarded by
 * touchLocked. refresh updates the remaining count and bounces the number group, and playLeave
 * plays leave and removes the actor once it completes.
 */
package app.actors;

import cn.lorrolix.match3.core.entity.LevelTarget;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.board.ImageLookup;
import app.board2.ScreenBinder;
import assets.GameAssets;
import app.ui.LabelUtils;
import app.time.Clock;
import app.util.SoundPlayer;
import app.util.UiBinder;
import widget.SpineActor;

public final class HungryChickActor extends Behavior {
    /**
     * Stays true while the happy animation runs, so further playHappy calls are ignored until it
     * completes.
     */
    public boolean isHappy;
    /**
     * Clock.now() reading taken when the last hungry sequence was attempted. act measures elapsed
     * time from it.
     */
    public long lastTime;
    public ScreenBinder binder;
    /**
     * Set when a touch animation starts and cleared by TouchEndListener when it completes, so taps
     * during the touch animation do nothing.
     */
    public boolean touchLocked;
    /**
     * Wait before the next hungry sequence, drawn from 18000 to 30000 inclusive in Clock.now()
     * units.
     */
    public long interval;
    /**
     * act starts the hungry sequence only when this is 1. act sets it to 2 while the sequence
     * plays, and IdleEndListener restores 1 when the queued boring entry ends.
     */
    public int state;

    public HungryChickActor (LevelTarget c) {
        super(c);
        this.addListener(new HungryTouchListener(this));
    }

    @Override
    public final void act (float delta) {
        super.act(delta);

        // Play the hungry animation at random intervals while idle.
        if (!board.running || this.state != 1 || Clock.now() - this.lastTime < this.interval) {
            return;
        }

        // The timer restarts before the animation-name check, so a skeleton lacking hungry or idle
        // waits a full interval instead of retrying every frame.
        this.lastTime = Clock.now();
        this.interval = MathUtils.random(18000, 30000);
        // A type contained in "ABCDEF" gets its own sound; any other type falls back to the common
        // one. For example, type C plays game/sound.hungry.role.C.
        String name = "game/sound.hungry.role." + ("ABCDEF".contains(this.target.type) ? this.target.type : "common");
        if (!((SpineActor) this.binder.spineActor).animationNames.contains("hungry", false) || !((SpineActor) this.binder.spineActor).animationNames.contains("idle", false)) {
            return;
        }

        SoundPlayer.play(name);
        // State 2 keeps act from starting the sequence again until the boring entry has ended.
        this.state = 2;
        ((SpineActor) this.binder.spineActor).setAnimationWithCallback("hungry", false, null);
        // boring is queued after hungry and idle after boring. The end listener watches boring, so
        // state returns to 1 when boring stops, whether it finished or was replaced.
        com.esotericsoftware.spine.AnimationState.TrackEntry entry = ((SpineActor) this.binder.spineActor).addAnimationWithCallback("boring", false, 0, null);
        ((SpineActor) this.binder.spineActor).addAnimation("idle", true, 0);
        entry.setListener(new IdleEndListener(this));
    }

    @Override
    public final void playEnter() {
        // The tile stays hidden for one second, then appears playing enter followed by looping
        // idle. When enter completes, the number group bounces into view.
        this.setVisible(false);
        this.addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                HungryChickActor.this.setVisible(true);
                com.esotericsoftware.spine.AnimationState.TrackEntry entry = ((SpineActor) binder.spineActor).setAnimationWithCallback("enter", false, null);
                ((SpineActor) binder.spineActor).addAnimation("idle", true, 0);
                entry.setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {

                    @Override
                    public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                        HungryChickActor.this.playBounce();
                    }
                });
            }
        })));
    }

    @Override
    public final void init () {
        UiBinder.bind(this, "basicTargetItem");
        // The binder finds its slots in this actor's bound layout. The code below casts them to
        // the Spine, image, label and group types it uses.
        this.binder = new ScreenBinder(0);
        this.binder.bindActors(this);

        ((Image) binder.targetImage).setDrawable(ImageLookup.createImage(target.type).getDrawable());
        Actor actor;

        // Each element type and its step counterpart share one role skeleton; for example, eleB
        // and stepB both load common/roleB2. Any other type gets common/roleCommon.
        if (ElementType.eleA.code.equals(target.type)
                || ElementType.stepA.code.equals(target.type)) {
            actor = GameAssets.getInstance().createSpineActor("common/roleA3");
        } else if (ElementType.eleB.code.equals(target.type)
                || ElementType.stepB.code.equals(target.type)) {
            actor = GameAssets.getInstance().createSpineActor("common/roleB2");
        } else if (ElementType.eleC.code.equals(target.type)
                || ElementType.stepC.code.equals(target.type)) {
            actor = GameAssets.getInstance().createSpineActor("common/roleC2");
        } else if (ElementType.eleD.code.equals(target.type)
                || ElementType.stepD.code.equals(target.type)) {
            actor = GameAssets.getInstance().createSpineActor("common/roleD");
        } else if (ElementType.eleE.code.equals(target.type)
                || ElementType.stepE.code.equals(target.type)) {
            actor = GameAssets.getInstance().createSpineActor("common/roleE");
        } else if (ElementType.eleF.code.equals(target.type)
                || ElementType.stepF.code.equals(target.type)) {
            actor = GameAssets.getInstance().createSpineActor("common/roleF");
        } else {
            actor = GameAssets.getInstance().createSpineActor("common/roleCommon");
        }

        // The new skeleton takes the placeholder's position. The placeholder is detached, and the
        // new actor is inserted at child index 0 so it draws under the other children.
        actor.setPosition(((SpineActor) binder.spineActor).getX(), ((SpineActor) binder.spineActor).getY());
        ((SpineActor) binder.spineActor).remove();
        binder.spineActor = actor;
        this.addActorAt(0, actor);

        ((SpineActor) binder.spineActor).setAnimation("idle", true);
        ((SpineActor) binder.spineActor).animationState.getData().setDefaultMix(0.3f);

        ((Group)binder.groupView).setVisible(false);

        // Writes the count while the number group is still hidden. playBounce makes it visible
        // later.
        refreshLabel();
    }

    /**
     * Hides the count, shows the done image, and scales the number group up, down and finally to
     * zero. It also plays leave once; when leave completes, the actor removes itself from its
     * parent.
     */
    @Override
    public final void playLeave () {
        ((Label) binder.labelView).setVisible(false);
        ((Image) binder.doneImage).setVisible(true);
        ((Group)binder.groupView).addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.scaleTo(1.5f, 1.5f, 0.2f),
                Actions.scaleTo(0.8f, 0.8f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.2f),
                Actions.scaleTo(0, 0, 0.2f,Interpolation.pow2In)));
        ((SpineActor) binder.spineActor).setAnimation("leave", false).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {

            @Override
            public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                HungryChickActor.this.remove();
            }
        });
        SoundPlayer.play("game/sound.touch.chick");
    }

    @Override
    public final Vector2 getCenterPosition() {
        // The image centre in local space is converted to stage coordinates. The returned vector
        // is the shared stagePoint, so the next call overwrites it.
        float centerX = ((Image) binder.targetImage).getWidth() / 2;
        float centerY = ((Image) binder.targetImage).getHeight() / 2;
        Vector2 position = stagePoint.set(centerX, centerY);
        return ((Image) binder.targetImage).localToStageCoordinates(position);
    }

    @Override
    public final void refresh() {
        super.refresh();

        refreshLabel();
        playBounce();
    }

    @Override
    public final void playHappy() {
        // Ignored while an earlier happy animation is still running.
        if (this.isHappy) {
            return;
        }

        this.isHappy = true;
        // happy replaces whatever is playing, including a hungry sequence, and idle loops after
        // it. isHappy clears when happy completes.
        com.esotericsoftware.spine.AnimationState.TrackEntry entry = ((SpineActor) this.binder.spineActor).setAnimationWithCallback("happy", false, null);
        ((SpineActor) this.binder.spineActor).addAnimation("idle", true, 0);
        entry.setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                HungryChickActor.this.isHappy = false;
            }
        });
    }

    public final void refreshLabel () {
        // Remaining count is the target count minus finishedCount; a count of 10 with 3 finished
        // shows 7.
        LabelUtils.setNumber(target.count - finishedCount, (Label) binder.labelView);
    }

    /**
     * visible(true) runs first, so the group shows even if init hid it. It then scales to 1.5 and
     * back to 1 over 0.3 seconds in total.
     */
    public final void playBounce() {
        ((Group)binder.groupView).addAction(Actions.sequence(Actions.delay(0), Actions.visible(true),
                Actions.scaleTo(1.5f, 1.5f, 0.15f),
                Actions.scaleTo(1f, 1f, 0.15f)));
    }
}
