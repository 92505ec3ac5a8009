/*
 * Help page dialog whose layout file is chosen by helpIndex. It shows a five-second countdown,
 * measured from construction, and then switches to a confirm label. act recomputes the remaining
 * time every frame, so the widgets found in initUI must exist before the first act call. The OK
 * button plays a click and hides the dialog with closeCallback.
 */
package app.dialog2;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.time.Clock;
import app.util.SoundPlayer;

public final class HelpDialog extends PopDialog {

    public static final int DEFAULT_ID = 0;

    /** Start time */
    public final long startTime = Clock.now();

    /** Find actors */
    public ImageButton okButton;
    public Actor grayButton;
    public Label timeLabel;
    public Label confirmLabel;

    public final int helpIndex;

    /**
     * Initialization
     *
     * @param helpIndex help index
     */
    public HelpDialog(int helpIndex) {
        this.helpIndex = helpIndex;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // Remaining milliseconds of the 5000 ms countdown. For example, 3400 ms left shows "3s"
        // because the integer division drops the fraction, so the last second shows "0s".
        long shows = (5 * 1000) - (Clock.now() - startTime);
        if(shows > 0) {
            timeLabel.setVisible(true);
            confirmLabel.setVisible(false);
            timeLabel.setText(shows/1000 + "s");
            grayButton.setVisible(true);
            okButton.setVisible(true);
        } else {
            timeLabel.setVisible(false);
            confirmLabel.setVisible(true);
            grayButton.setVisible(false);
            okButton.setVisible(true);
        }
    }

    @Override
    public final void initUI() {
        // These ids must match actors in the page file from getPageConfigPath, and the casts fail
        // if the actor types differ.
        okButton = (ImageButton) super.findActor("btnOk");
        grayButton = super.findActor("btnGray");
        timeLabel = (Label) super.findActor("labelTime");
        confirmLabel = (Label) super.findActor("labelConfirm");
    }

    @Override
    public final void bindListeners() {
        okButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                hide(closeCallback);
            }
        });
    }

    @Override
    public final String getPageConfigPath() {
        // For example, helpIndex 2 loads ui/help/help_2.xml.
        return "ui/help/help_" + helpIndex + ".xml";
    }

}
