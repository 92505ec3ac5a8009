/*
 * Advances its own clock in act, and draw picks the key frame for that elapsed time using the
 * actor's position, origin, size, scale and rotation. The size is fixed from the first frame at
 * construction, so later frames of another size are stretched to it.
 */
package animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Draws a frame animation; flipX and flipY tell whether its frames are already mirrored. */
public class AnimationActor extends Actor {
    public Animation animation;
    public boolean looping;
    public boolean flipX, flipY;
    private float stateTime;

    public AnimationActor(Animation animation, boolean looping) {
        this.animation = animation;
        this.looping = looping;
        // The first frame must be a TextureRegion, or this cast throws ClassCastException.
        TextureRegion frame = (TextureRegion) animation.getKeyFrame(0);
        setSize(frame.getRegionWidth(), frame.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The time only grows; with looping false, getKeyFrame holds the last frame once the time
        // passes the animation's duration.
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // Multiplying by the parent's alpha makes a fading parent group fade this animation too.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw((TextureRegion) animation.getKeyFrame(stateTime, looping), getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
