/*
 * Second step of account deletion: the confirm button stays disabled until the user types the
 * confirmation keyword. Tapping the group view opens a native text prompt whose result is handled
 * by DeleteKeywordInputListener, which sets the confirmed flag and re-enables the button. A
 * confirmed click closes the dialog and, for a logged-in user with an id, sends a delete request.
 * DeleteUserCallback receives the result.
 */
package app.dialog;

import app.api.ApiConfig;
import app.board2.ScreenBinder;
import app.gamedata.GameDataStore;
import widget.ButtonActor;
import app.user.UserSession;
import app.util.SoundPlayer;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.frame.VStage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ConfirmDeleteAccountStep2Dialog extends PopDialog {
    public static final int defaultFlag = 0;

    public final ScreenBinder view = new ScreenBinder(2);
    // Becomes true once the user has typed the confirmation keyword
    public boolean confirmed;

    public ConfirmDeleteAccountStep2Dialog() {
        this.confirmed = false;
    }

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/confirm_delete_account_step2_dialog.xml";
    }

    @Override
    public final void initUI() {
        // Start disabled so nothing can be deleted before DeleteKeywordInputListener has seen the
        // keyword.
        this.view.bindActors(this);
        ((ButtonActor) this.view.confirmButton).disabled = true;
    }

    @Override
    public final void bindListeners() {
        final ScreenBinder view = this.view;

        ((ButtonActor) view.confirmButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks before confirmation do nothing at all, not even the click sound.
                if (ConfirmDeleteAccountStep2Dialog.this.confirmed) {
                    // Taken before hide so DeleteUserCallback still has a stage to show the
                    // failure message on.
                    VStage stage = ConfirmDeleteAccountStep2Dialog.this.getStage();
                    SoundPlayer.playSound("common/sound.button.click");
                    ConfirmDeleteAccountStep2Dialog.this.hide(ConfirmDeleteAccountStep2Dialog.this.closeCallback);
                    UserSession session = GameDataStore.getInstance().loadUserData();
                    // Without a login or a user id the dialog just closes and no request is sent.
                    if (session.isLoggedIn() && session.user.getId() != null) {
                        Integer userId = session.user.getId();
                        ApiConfig.userService.deleteUser(userId, new DeleteUserCallback(ConfirmDeleteAccountStep2Dialog.this, stage));
                    }

                }
            }
        });
        ((ButtonActor) view.cancelButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                ConfirmDeleteAccountStep2Dialog.this.hide(ConfirmDeleteAccountStep2Dialog.this.closeCallback);
            }
        });
        ((Group) view.groupView).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The prompt's answer is handled later by DeleteKeywordInputListener, not here.
                Gdx.input.getTextInput(new DeleteKeywordInputListener(ConfirmDeleteAccountStep2Dialog.this), "Please Input", "", "");
                super.clicked(event, x, y);
            }
        });
    }


}
