/*
 * Handles the server response to saving VIP status. It stores vip as 1 in VipChecker's preferences
 * and logs the response, whatever the response contains.
 */
package app.buy;

import com.badlogic.gdx.Gdx;

import app.api.ResponseCallback;
import app.gamedata.VipChecker;
import app.util.PrefLoader;

public final class VipSaveCallback implements ResponseCallback {

    @Override
    public void callback(CallbackData data) {
        PrefLoader.putInt(VipChecker.getInstance().prefs, "vip", 1, true);
        Gdx.app.log("PuzzleWings", "saveVip() - result=" + data);
    }
}
