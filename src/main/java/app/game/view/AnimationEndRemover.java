/*
 * Spine listener that, once an animation completes, removes the given actor from the scene and
 * then runs the onFinish callback if one was given; BoardView uses it to clear the add-moves
 * banner.
 */
package app.game.view;

import widget.SpineActor;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

/**
 * 动画结束后删除
 */
public final class AnimationEndRemover extends AnimationStateAdapter {
    public final SpineActor actor;
    public final Runnable onFinish;

    public AnimationEndRemover(SpineActor actor, Runnable onFinish) {
        this.actor = actor;
        this.onFinish = onFinish;
    }

    @Override
    public final void complete(TrackEntry entry) {
        actor.remove();
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
