/*
 * Spine animation listener that sets its covering's active flag to false each time an animation on
 * the watched state completes.
 */
package app.board;

import com.esotericsoftware.spine.AnimationState;

public final class CoveringAnimationListener extends AnimationState.AnimationStateAdapter {
    public final CoveringElement covering;

    public CoveringAnimationListener(CoveringElement covering) {
        this.covering = covering;
    }

    @Override
    public final void complete(AnimationState.TrackEntry entry) {
        covering.active = false;
    }
}
