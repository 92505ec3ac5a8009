/*
 * Click listener that plays a map role's touch animation and the chick sound, with idle queued
 * after touch.
 */
package app.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class MapTouchListener extends ClickListener {

    public final MapTargetActor owner;

    public MapTouchListener(MapTargetActor owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked (InputEvent event, float x, float y) {
        // Ignored while locked or if the skeleton has no touch animation. MapTouchEndListener
        // releases the lock.
        if (!this.owner.touchLocked && this.owner.roleActor.animationNames.contains("touch", false)) {
            this.owner.touchLocked = true;
            com.esotericsoftware.spine.AnimationState.TrackEntry entry = this.owner.roleActor.setAnimationWithCallback("touch", false, null);
            this.owner.roleActor.addAnimation("idle", true, 0);
            entry.setListener(new MapTouchEndListener(this.owner));
            SoundPlayer.play("game/sound.touch.chick");
        }

        // Base click handling runs on every click, even when the touch animation is skipped.
        super.clicked(event, x, y);
    }
}
