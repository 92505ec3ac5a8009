/*
 * Receives the autoplay level list typed into the text prompt. It shows the raw text on the
 * dialog's label and stores the parsed ids in the dialog's levelIds.
 */
package app.dialog2;

import effects.EffectPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public final class TextInputHandler implements Input.TextInputListener {
    public final AutoplayDialog dialog;

    public TextInputHandler(AutoplayDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A cancelled prompt leaves the label and levelIds unchanged.
     */
    @Override
    public void canceled() {
    }

    @Override
    public void input(final String text) {
        // UI and field updates are posted to run on the application thread through postRunnable.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((Label) dialog.components.firstProvider).setText(text);
                // Comma separated level ids; unparsable entries become 0
                ArrayList<Integer> levelIds = new ArrayList<Integer>();
                // Blank input stores an empty list, not null, so joinLevels then returns an empty
                // string.
                if (text != null && text.trim().length() > 0) {
                    for (String str : text.split(",")) {
                        levelIds.add(EffectPlayer.parseInt(str, 0));
                    }
                }
                dialog.levelIds = levelIds;
            }
        });
    }
}
