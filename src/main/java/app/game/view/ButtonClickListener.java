/*
 * Click listener, attached by LevelScreenBase to its pause button, that plays the click sound and
 * then runs the owner's clickAction.
 */
package app.game.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

/** Plays the click sound and runs the screen's click action, if any. */
public final class ButtonClickListener extends ClickListener {
    public final LevelScreenBase owner;

    public ButtonClickListener(LevelScreenBase owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("common/sound.button.click");
        // Read at click time, so clickAction can be set or swapped after the listener is attached;
        // null leaves only the sound.
        Runnable action = owner.clickAction;
        if (action != null) {
            action.run();
        }

    }
}
