/*
 * Wraps a Spine skeleton together with its own animation state so an owner can draw it at any
 * spot. Animations always run on track 0. Every draw call advances time by the frame delta,
 * applies the pose, then places, scales and rotates the skeleton before rendering. So the owner
 * must call draw once per frame for the animation to advance, and it must not also update the
 * state itself.
 */
package skeleton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import cn.lorrolix.frame.GameHolder;

/**
 * A Spine skeleton drawn by its owner (an element view) rather than by the stage: each draw
 * advances the animation by the frame time, unless stopped, and renders through the game's
 * skeleton renderer. finished turns true when a non-looping animation completes.
 */
public class SkeletonAnimation {
    public final Skeleton skeleton;
    public final AnimationState state;
    public final AnimationStateData stateData;
    /**
     * finished is only ever set to true here, never back to false, so an owner that reuses the
     * object must clear it. stopped freezes time, but the skeleton is still posed and drawn.
     */
    public boolean finished, stopped;
    public boolean flipX, flipY;
    /**
     * Base scale, multiplied with the per-call scale on every draw.
     */
    private final float scale;

    public SkeletonAnimation(SkeletonData data, float scale) {
        this.scale = scale;
        skeleton = new Skeleton(data);
        stateData = new AnimationStateData(data);
        state = new AnimationState(stateData);
        // complete also fires at the end of every loop of a looping animation. The loop check
        // keeps those calls from marking it finished.
        state.addListener(new AnimationStateAdapter() {
            @Override
            public void complete(TrackEntry entry) {
                if (!entry.getLoop()) {
                    finished = true;
                }
            }
        });
    }

    /**
     * Replaces whatever is playing on track 0 right away.
     */
    public TrackEntry setAnimation(String name, boolean loop) {
        return state.setAnimation(0, name, loop);
    }

    /**
     * Queues behind the current entry on track 0.
     */
    public TrackEntry addAnimation(String name, boolean loop, float delay) {
        return state.addAnimation(0, name, loop, delay);
    }

    /**
     * Same as setAnimation.
     */
    public TrackEntry play(String name, boolean loop) {
        return setAnimation(name, loop);
    }

    /**
     * Same as addAnimation.
     */
    public TrackEntry queue(String name, boolean loop, float delay) {
        return addAnimation(name, loop, delay);
    }

    /**
     * Resetting the slots makes the new skin's attachments show on the next draw instead of
     * keeping the old ones.
     */
    public void setSkin(String name) {
        skeleton.setSkin(name);
        skeleton.setSlotsToSetupPose();
    }

    /** Draws the skeleton's origin at (x, y); the root bone takes the given rotation. */
    public void draw(Batch batch, float x, float y, float scaleX, float scaleY, float rotation, Color color) {
        // Stopped skips the time step only. The pose below is still applied, so a paused animation
        // holds its current frame.
        if (!stopped) {
            state.update(Gdx.graphics.getDeltaTime());
        }
        // Applying on every draw keeps the pose in sync, even when time did not advance.
        state.apply(skeleton);
        skeleton.getColor().set(color);
        skeleton.setPosition(x, y);
        // Flipping negates the scale. With a scale of 0.5, scaleX of 2 and flipX set, the x scale
        // is -1.
        skeleton.setScale(scale * scaleX * (flipX ? -1 : 1), scale * scaleY * (flipY ? -1 : 1));
        // The rotation is set after apply, so it overrides any rotation the animation gives the
        // root bone on this frame.
        skeleton.getRootBone().setRotation(rotation);
        // Must follow position, scale and rotation, or the renderer would draw last frame's
        // transform.
        skeleton.updateWorldTransform();
        GameHolder.get().skeletonRenderer.draw(batch, skeleton);
    }
}
