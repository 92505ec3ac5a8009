/*
 * Touch listener that tints an ImageButton's image while it is held. touchDown copies the image's
 * colour into the caller's Color object and applies the pressed colour. touchUp puts the copy
 * back. The listener writes into the given saved object, so that Color must not be shared with
 * anything that needs its own value.
 */
package ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Tints an ImageButton's image while it is pressed and restores the image's own colour after. */
public final class ClickListener2 extends ClickListener {
    private final Color saved;
    private final ImageButton button;
    private final Color pressedColor;

    public ClickListener2(Color saved, ImageButton button, Color pressedColor) {
        this.saved = saved;
        this.button = button;
        this.pressedColor = pressedColor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
        // When ClickListener declines the touch, for example because another pointer already holds
        // the button, the image keeps its colour and nothing is saved.
        if (!super.touchDown(event, x, y, pointer, b)) {
            return false;
        }
        // Copies into the existing object rather than keeping a reference, so later changes to the
        // image's colour do not alter the saved value.
        saved.set(button.getImage().getColor());
        button.getImage().setColor(pressedColor);
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int b) {
        super.touchUp(event, x, y, pointer, b);
        // scene2d only sends touchUp after touchDown returned true, so saved always holds the
        // colour from the matching press.
        button.getImage().setColor(saved);
    }
}
