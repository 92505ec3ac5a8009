/*
 * Click listener that plays a HungryChickActor's touch animation and chick sound, then queues the
 * idle loop after touch.
 */
package app.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;
import widget.SpineActor;

public final class HungryTouchListener extends ClickListener {

    public final HungryChickActor owner;

    public HungryTouchListener(HungryChickActor owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked (InputEvent event, float x, float y) {
        // Skipped while a touch animation is running or when the skeleton has no touch animation.
        // TouchEndListener releases the lock on completion.
        if (!this.owner.touchLocked && ((SpineActor) this.owner.binder.spineActor).animationNames.contains("touch", false)) {
            this.owner.touchLocked = true;
            com.esotericsoftware.spine.AnimationState.TrackEntry entry = ((SpineActor) this.owner.binder.spineActor).setAnimationWithCallback("touch", false, null);
            ((SpineActor) this.owner.binder.spineActor).addAnimation("idle", true, 0);
            entry.setListener(new TouchEndListener(this.owner));
            SoundPlayer.play("game/sound.touch.chick");
        }

        // The base ClickListener handling runs for every click, whether locked or not.
        super.clicked(event, x, y);
    }
}
