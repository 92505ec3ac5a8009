/*
 * One step of the public-code chain: it checks the history answer and, if none came back, saves a
 * new record whose answer goes to RedeemCodeResultCallback.
 */
package app.dialog;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.Gdx;

/**
 * Answer of the player's redeem history for a public code: a record means the player has used it
 * already; none means the use is recorded and then rewarded.
 */
public final class RedeemHistoryCallback implements ResponseCallback {
    public final RedeemCodeCallback parent;
    public final RedeemCode redeemCode;
    public final SocializeUser user;

    public RedeemHistoryCallback(RedeemCodeCallback parent, RedeemCode redeemCode, SocializeUser user) {
        this.parent = parent;
        this.redeemCode = redeemCode;
        this.user = user;
    }

    @Override
    public void callback(ResponseCallback.CallbackData data) {
        if (!data.success) {
            RedeemCodeDialog.showOperationFailed(parent.dialog);
        } else if (data.data != null) {
            Gdx.app.postRunnable(new RedeemCodeRepeatRunnable(parent.dialog));
        } else {
            // The record links this player's id with the code's id, and the same parent and code
            // travel on to the next callback.
            RedeemHistory history = new RedeemHistory();
            history.setUserId(user.getId());
            history.setRedeemId(redeemCode.getId());
            ApiConfig.redeemCodeService.saveRedeemHistory(history, new RedeemCodeResultCallback(parent, redeemCode));
        }
    }
}
