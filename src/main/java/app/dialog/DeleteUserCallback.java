/*
 * Receives the result of the delete-user request. On success it logs out, clears and flushes the
 * stored preferences, and opens the final step-three dialog. On failure it shows a localized
 * "operation failed" message on the stage captured by the step-two dialog. Both branches do their
 * UI work on the render thread.
 */
package app.dialog;

import app.api.ResponseCallback;
import app.gamedata.GameDataStore;
import app.login.LoginServiceImpl;
import app.ui.LabelUtils;
import app.resource.LocalizedStrings;
import app.service.LoginService;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.frame.VStage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.common.LorroLix;

public final class DeleteUserCallback implements ResponseCallback {
    public final ConfirmDeleteAccountStep2Dialog dialog;
    public final Stage stage;

    public DeleteUserCallback(ConfirmDeleteAccountStep2Dialog dialog, VStage stage) {
        this.dialog = dialog;
        this.stage = stage;
    }

    @Override
    public final void callback(ResponseCallback.CallbackData data) {
        // Only the success flag is read; nothing else from the response is used.
        if (data.success) {
            // The callback's thread is not known here, so the work is posted to the render thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    LoginService loginService = LorroLix.loginService;
                    // With no login service, nothing is cleared and no step-three dialog appears.
                    if (loginService != null) {
                        ((LoginServiceImpl) loginService).logout();
                        // Wipe the locally stored progress of the deleted account
                        Preferences settingsPrefs = GameDataStore.getInstance().settingsPrefs;
                        Preferences settingsPrefs2 = GameDataStore.getInstance().settingsPrefs;
                        Preferences buildRoomPref = BuildStepHelper.getInstance().getBuildRoomPref();
                        settingsPrefs.clear();
                        settingsPrefs2.clear();
                        buildRoomPref.clear();
                        // Clearing alone changes only the in-memory copy; flush writes the empty
                        // state to storage.
                        settingsPrefs.flush();
                        settingsPrefs2.flush();
                        buildRoomPref.flush();
                        (new ConfirmDeleteAccountStep3Dialog()).build();
                    }

                }
            });
        } else {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    // Shown on the stage captured before the step-two dialog was hidden.
                    LabelUtils.createMessageDialog(LocalizedStrings.get2("vstring/msg_oper_failed")).showIn(DeleteUserCallback.this.stage);
                }
            });
        }
    }
}
