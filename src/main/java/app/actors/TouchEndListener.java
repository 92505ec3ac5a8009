/*
 * Listener on a HungryChickActor's touch entry. It clears touchLocked when the touch animation
 * completes, which re-enables taps.
 */
package app.actors;

public final class TouchEndListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {

    public final HungryChickActor owner;

    public TouchEndListener(HungryChickActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        this.owner.touchLocked = false;
    }
}
