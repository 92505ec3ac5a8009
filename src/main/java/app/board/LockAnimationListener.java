/*
 * Spine listener that sets its lock's animating flag to false each time an animation on the
 * watched state completes.
 */
package app.board;

import com.esotericsoftware.spine.AnimationState;

public final class LockAnimationListener extends AnimationState.AnimationStateAdapter {
    public final LockElement lock;

    public LockAnimationListener(LockElement lock) {
        this.lock = lock;
    }

    @Override
    public final void complete(AnimationState.TrackEntry entry) {
        lock.animating = false;
    }
}
