/*
 * Listener on a map role's touch entry. On completion it clears touchLocked so the next tap can
 * play touch again.
 */
package app.actors;

public final class MapTouchEndListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {

    public final MapTargetActor owner;

    public MapTouchEndListener(MapTargetActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        this.owner.touchLocked = false;
    }
}
