/*
 * Actor that plays a Spine skeleton on track 0. act advances the state by the stage delta and then
 * calls update to pose the skeleton. draw copies the actor's position, scale and tinted colour
 * onto the skeleton before rendering. Many methods are aliases that all funnel into setAnimation
 * or addAnimation. Those take an optional Runnable, which is attached to the returned track entry
 * through listen.
 */
package widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * An actor playing a Spine skeleton on track 0. The skeleton's origin sits at the actor's position;
 * the actor's scale and colour apply on top of the scale it was created with. The
 * Runnable given with an animation runs each time that animation completes.
 */
public class SpineActor extends Actor {
    public final Skeleton skeleton;
    public final AnimationState animationState;
    public final SkeletonRenderer renderer;
    /** Names of the skeleton's animations. */
    public final Array<String> animationNames = new Array<String>();
    public boolean flipX, flipY;
    private final float scale;

    public SpineActor(SkeletonData data, float scale, SkeletonRenderer renderer) {
        this.scale = scale;
        this.renderer = renderer;
        skeleton = new Skeleton(data);
        // A fresh AnimationStateData has no mix times, so switching animations cuts over without
        // blending.
        animationState = new AnimationState(new AnimationStateData(data));
        for (Animation animation : data.getAnimations()) {
            animationNames.add(animation.getName());
        }
    }

    /**
     * Replaces whatever is playing on track 0 right away.
     */
    public TrackEntry setAnimation(String name, boolean loop) {
        return animationState.setAnimation(0, name, loop);
    }

    /**
     * The listener goes on this entry only, so it stops firing once another animation replaces it.
     */
    public TrackEntry setAnimation(String name, boolean loop, Runnable onComplete) {
        return listen(setAnimation(name, loop), onComplete);
    }

    /**
     * Same as setAnimation with a Runnable.
     */
    public TrackEntry setAnimationWithCallback(String name, boolean loop, Runnable onComplete) {
        return setAnimation(name, loop, onComplete);
    }

    /**
     * Same as setAnimation with a Runnable.
     */
    public TrackEntry setAnimationWithListener(String name, boolean loop, Runnable onComplete) {
        return setAnimation(name, loop, onComplete);
    }

    /**
     * Same as setAnimation without a Runnable.
     */
    public TrackEntry play(String name, boolean loop) {
        return setAnimation(name, loop);
    }

    /**
     * Same as setAnimation with a Runnable.
     */
    public TrackEntry play(String name, boolean loop, Runnable onComplete) {
        return setAnimation(name, loop, onComplete);
    }

    /**
     * Same as setAnimation without a Runnable.
     */
    public TrackEntry playAnimation(String name, boolean loop) {
        return setAnimation(name, loop);
    }

    /**
     * Same as setAnimation with a Runnable.
     */
    public TrackEntry playAnimation(String name, boolean loop, Runnable onComplete) {
        return setAnimation(name, loop, onComplete);
    }

    /** Queues the animation to start delay seconds after the current one ends. */
    public TrackEntry addAnimation(String name, boolean loop, float delay) {
        return animationState.addAnimation(0, name, loop, delay);
    }

    /**
     * Attaches the Runnable to the queued entry, so it first fires when that entry completes, not
     * the current one.
     */
    public TrackEntry addAnimation(String name, boolean loop, float delay, Runnable onComplete) {
        return listen(addAnimation(name, loop, delay), onComplete);
    }

    /**
     * Same as addAnimation with a Runnable.
     */
    public TrackEntry addAnimationWithCallback(String name, boolean loop, float delay, Runnable onComplete) {
        return addAnimation(name, loop, delay, onComplete);
    }

    /**
     * Same as addAnimation with a Runnable.
     */
    public TrackEntry addAnimationWithListener(String name, boolean loop, float delay, Runnable onComplete) {
        return addAnimation(name, loop, delay, onComplete);
    }

    /**
     * Same as addAnimation without a Runnable.
     */
    public TrackEntry queue(String name, boolean loop, float delay) {
        return addAnimation(name, loop, delay);
    }

    /**
     * Same as addAnimation with a Runnable.
     */
    public TrackEntry queue(String name, boolean loop, float delay, Runnable onComplete) {
        return addAnimation(name, loop, delay, onComplete);
    }

    /**
     * Same as addAnimation without a Runnable.
     */
    public TrackEntry queueAnimation(String name, boolean loop, float delay) {
        return addAnimation(name, loop, delay);
    }

    /**
     * Same as addAnimation with a Runnable.
     */
    public TrackEntry queueAnimation(String name, boolean loop, float delay, Runnable onComplete) {
        return addAnimation(name, loop, delay, onComplete);
    }

    /**
     * A null Runnable leaves the entry as it is. Otherwise setListener replaces any listener the
     * entry already had, and for a looping animation complete fires at the end of every loop, so
     * the Runnable runs once per loop.
     */
    private static TrackEntry listen(TrackEntry entry, final Runnable onComplete) {
        if (onComplete != null) {
            entry.setListener(new AnimationStateAdapter() {
                @Override
                public void complete(TrackEntry entry) {
                    onComplete.run();
                }
            });
        }
        return entry;
    }

    public void setSkin(String name) {
        skeleton.setSkin(name);
        // Resetting the slots makes the new skin's attachments show at once.
        skeleton.setSlotsToSetupPose();
    }

    /**
     * Same as setSkin.
     */
    public void setSkinName(String name) {
        setSkin(name);
    }

    @Override
    public void act(float delta) {
        // Actor actions run first, then the animation advances by delta, then update poses it. So
        // the draw that follows always shows this frame's pose.
        super.act(delta);
        animationState.update(delta);
        update();
    }

    /** Poses the skeleton for the current frame; subclasses add what must follow each frame. */
    public void update() {
        // Subclasses that override this should call it first, or the skeleton is not posed.
        animationState.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The actor's colour is copied and its alpha multiplied by the parent's, so a
        // half-transparent parent halves the skeleton's alpha.
        skeleton.getColor().set(getColor()).a *= parentAlpha;
        skeleton.setPosition(getX(), getY());
        // With a scale of 0.5, actor scale 2 and flipY set, the y scale is -1.
        skeleton.setScale(scale * getScaleX() * (flipX ? -1 : 1), scale * getScaleY() * (flipY ? -1 : 1));
        // Must follow the position and scale changes so the renderer draws this frame's transform.
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
    }
}
