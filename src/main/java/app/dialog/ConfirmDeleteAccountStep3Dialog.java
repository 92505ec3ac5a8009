/*
 * Final step of account deletion, shown by DeleteUserCallback after the local data has been wiped;
 * its single button leaves for the menu screen.
 */
package app.dialog;

import app.board2.PromoViews;
import widget.ButtonActor;
import app.util.SoundPlayer;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.screens.MenuScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ConfirmDeleteAccountStep3Dialog extends PopDialog {
    public final PromoViews view = new PromoViews(3);

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/confirm_delete_account_step3_dialog.xml";
    }

    @Override
    public final void initUI() {
        this.view.bind(this);
    }

    @Override
    public final void bindListeners() {
        ((ButtonActor) this.view.mainView).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // No hide call is made here; the whole screen is replaced instead.
                GameHolder.get().goScreen(MenuScreen.class);
            }
        });
    }
}
