/*
 * Base for views drawn as a single skeleton animation that subclasses build in createAnimation.
 * The skeleton is drawn at a center point that subclasses may move.
 */
package element.view;

import app.board.Element;

import com.badlogic.gdx.graphics.g2d.Batch;

import skeleton.SkeletonAnimation;

public abstract class ElementActor extends BaseElementView {
    public SkeletonAnimation animation;

    public ElementActor(Element actor) {
        super(actor);

        // Called before any subclass constructor body runs, so implementations must assign
        // animation and must not depend on subclass fields.
        createAnimation();
    }

    @Override
    public final void drawBackground(Batch batch, float parentAlpha) {
        // Uses this view's scale and rotation, and the batch's current color as the tint.
        animation.draw(batch, getCenterX(), getCenterY(), getScaleX(), getScaleY(), getRotation(), batch.getColor());
    }

    public float getCenterX() {
        Element element = actor;
        return element.getX() + element.getWidth()/2;
    }

    public float getCenterY() {
        Element element = actor;
        return element.getY() + element.getHeight()/2;
    }

    public abstract void createAnimation();
}
