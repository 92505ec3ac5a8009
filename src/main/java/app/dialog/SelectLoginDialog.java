/*
 * Login choice dialog showing a first-login reward of 1000 and two buttons. Each button removes
 * the dialog and then runs the matching action that the caller assigned to onFirstAction or
 * onSecondAction. On iOS the second button is restyled as Sign in with Apple.
 */
package app.dialog;

import app.board2.QuitLevelViews;
import app.util.PathUtil;
import app.resource.LocalizedStrings;
import widget.ButtonActor;
import app.util.SoundPlayer;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

public final class SelectLoginDialog extends PopDialog {
    public final QuitLevelViews view = new QuitLevelViews(2);
    /**
     * Set by the caller before a tap; a null action just closes the dialog.
     */
    public Runnable onFirstAction;
    public Runnable onSecondAction;

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/select_login_dialog.xml";
    }

    @Override
    public final void initUI() {
        this.view.bindActors(this);
        // The reward amount 1000 is filled into the localized text.
        this.view.messageLabel.setText(LocalizedStrings.format2("vstring/label_first_login_reward", 1000));
        // Other platforms keep the logo and button text from the layout file.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            // The smaller font scale lets the longer label fit on the button.
            PathUtil.setImageFromPath("core/apple", (Image) this.view.logoImage);
            ((ButtonActor) this.view.secondButton).setText("Sign in with Apple  ");
            ((ButtonActor) this.view.secondButton).label.setFontScale(0.7F);
        }

    }

    @Override
    public final void bindListeners() {
        final QuitLevelViews view = this.view;
        ((ButtonActor) view.firstButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // The dialog is removed before the action runs, so an action that opens another
                // dialog does not stack on this one.
                SelectLoginDialog.this.remove();
                if (SelectLoginDialog.this.onFirstAction != null) {
                    SelectLoginDialog.this.onFirstAction.run();
                }

                super.clicked(event, x, y);
            }
        });
        ((ButtonActor) view.secondButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                SelectLoginDialog.this.remove();
                if (SelectLoginDialog.this.onSecondAction != null) {
                    SelectLoginDialog.this.onSecondAction.run();
                }

                super.clicked(event, x, y);
            }
        });
    }
}
