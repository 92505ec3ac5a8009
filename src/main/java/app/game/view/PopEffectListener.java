/*
 * A Spine listener that removes the given actor from its parent when a track entry completes. It
 * does not check which animation ended, so any completion triggers it.
 */
package app.game.view;

import widget.SpineActor;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

/**
 * Removes the win-streak basket once its "pop" has played.
 */
public final class PopEffectListener extends AnimationStateAdapter {
    public final SpineActor actor;

    public PopEffectListener(SpineActor actor) {
        this.actor = actor;
    }

    @Override
    public final void complete(TrackEntry entry) {
        actor.remove();
    }
}
