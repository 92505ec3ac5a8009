/*
 * The page's layout is loaded from the returned XML path, and bindListeners wires its single
 * button.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import app.gamedata.GameDataStore;
import app.util.PrefLoader;
import app.util.SoundPlayer;

/**
 * Terms and privacy consent, shown by the menu until accepted. Its "accept" button stores
 * "acceptConsent" and closes the dialog; it has no other way out.
 */
public final class ConsentDialog extends PopDialog {

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/consent_dialog.xml";
    }

    @Override
    public final void bindListeners() {
        bindClickListener(findActor("accept"), new Runnable() {
            @Override
            public void run() {
                SoundPlayer.playSound("common/sound.button.click");
                // The flag is written before hide(null) runs, so the choice is recorded before the
                // dialog goes away.
                PrefLoader.putBoolean(GameDataStore.getInstance().settingsPrefs, "acceptConsent", true, true);
                hide(null);
            }
        });
    }
}
