/*
 * First confirmation step for deleting the account. Confirm hides this popup and builds
 * ConfirmDeleteAccountStep2Dialog; cancel only hides it. Both buttons play the click sound and
 * pass this dialog's close callback to hide.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.board2.QuitGameViews;
import widget.ButtonActor;
import app.util.SoundPlayer;

public final class ConfirmDeleteAccountDialog extends PopDialog {

    public final QuitGameViews ui = new QuitGameViews(1);

    @Override
    public final void initUI() {
        this.ui.bind(this);
    }

    @Override
    public final void bindListeners() {
        QuitGameViews ui = this.ui;
        ((ButtonActor)ui.confirmButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ConfirmDeleteAccountDialog.this.getStage();
                SoundPlayer.play("common/sound.button.click");
                // Hide is requested before the step-two dialog is constructed and built, so this
                // popup's close callback runs through hide rather than being skipped.
                ConfirmDeleteAccountDialog.this.hide(ConfirmDeleteAccountDialog.this.closeCallback);
                ConfirmDeleteAccountStep2Dialog dialog = new ConfirmDeleteAccountStep2Dialog();
                dialog.build();
            }
        });
        ((ButtonActor)ui.cancelButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                ConfirmDeleteAccountDialog.this.hide(ConfirmDeleteAccountDialog.this.closeCallback);
            }
        });
    }

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/confirm_delete_account_dialog.xml";
    }
}
