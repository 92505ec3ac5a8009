/*
 * Spine listener that sets its HungryChickActor back to state 1 when the watched entry ends, which
 * lets act schedule the next hungry sequence.
 */
package app.actors;

public final class IdleEndListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {

    public final HungryChickActor owner;

    public IdleEndListener(HungryChickActor owner) {
        this.owner = owner;
    }

    @Override
    public final void end(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        this.owner.state = 1;
    }
}
