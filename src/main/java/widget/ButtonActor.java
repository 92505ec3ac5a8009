/*
 * Group made of a background image and a centred label. Whenever the group's size changes, both
 * children are stretched to fill it. draw darkens only the background while disabled, then
 * restores its colour, so the darkening never stays. setShake adds an endless move-and-grow loop.
 */
package widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/**
 * A button of a background image with a label centred over it. A disabled button is drawn
 * darkened; it still receives clicks, so listeners check their own state.
 */
public class ButtonActor extends Group {
    public final Image image;
    /** The same actor as image. */
    public final Image face;
    public final Label label;
    /**
     * Only drawing reads this flag.
     */
    public boolean disabled;

    /**
     * Scratch colour reused on every disabled draw to hold the image's own colour.
     */
    private final Color imageColor = new Color();

    public ButtonActor(BaseDrawable background, FntLabel label) {
        // Both fields point to the one Image.
        this.image = face = new Image(background);
        this.label = label;
        label.setAlignment(Align.center);
        addActor(image);
        addActor(label);
        // Sizing comes last because it triggers sizeChanged, which uses image and label. The
        // button starts at the background's preferred size.
        setSize(image.getPrefWidth(), image.getPrefHeight());
    }

    public Image getImage() {
        return image;
    }

    public void setText(String text) {
        label.setText(text);
    }

    /**
     * Shakes the button forever: each period of duration seconds it moves by (x, y) and grows by
     * change, then returns. A duration of 0 leaves it still.
     */
    public void setShake(float x, float y, float change, float duration) {
        // A negative duration is treated like 0.
        if (duration <= 0) {
            return;
        }
        // Each half period moves out, then back. setShake(0, 10, 0.1f, 1) rises 10 units and grows
        // by 0.1 over 0.5 s, then returns over the next 0.5 s.
        float half = duration / 2;
        // Calling this twice stacks two loops on the button.
        addAction(Actions.forever(Actions.sequence(
                Actions.parallel(Actions.moveBy(x, y, half), Actions.scaleBy(change, change, half)),
                Actions.parallel(Actions.moveBy(-x, -y, half), Actions.scaleBy(-change, -change, half)))));
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // Keeps both children filling the button when its size changes.
        image.setSize(getWidth(), getHeight());
        label.setSize(getWidth(), getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!disabled) {
            super.draw(batch, parentAlpha);
            return;
        }
        // The red, green and blue channels are halved while alpha stays the same. The image's
        // original colour is put back after drawing, and the label is drawn undarkened.
        imageColor.set(image.getColor());
        image.getColor().mul(0.5f, 0.5f, 0.5f, 1);
        super.draw(batch, parentAlpha);
        image.setColor(imageColor);
    }
}
