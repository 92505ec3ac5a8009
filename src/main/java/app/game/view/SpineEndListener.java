/*
 * A Spine listener that hides, rather than removes, the given actor when a track entry completes,
 * so the actor can be shown again later. It does not check which animation ended.
 */
package app.game.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

/**
 * Hides the low-moves warning once its "out" has played.
 */
public final class SpineEndListener extends AnimationStateAdapter {
    public final Actor actor;

    public SpineEndListener(Actor actor) {
        this.actor = actor;
    }

    @Override
    public final void complete(TrackEntry entry) {
        actor.setVisible(false);
    }
}
