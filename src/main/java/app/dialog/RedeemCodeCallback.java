/*
 * Handles the server's lookup result for a redeem code and chooses the next step. Private codes
 * marked valid go straight to redeem with RedeemCodeResultCallback. Public codes are checked
 * against their optional start and end times, then, if someone is logged in, against that user's
 * redeem history through RedeemHistoryCallback. Toast outcomes are handed to Gdx.app.postRunnable,
 * which runs them on the rendering thread where scene changes belong.
 */
package app.dialog;

import cn.lorrolix.restful.entity.RedeemCode;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

import app.api.ApiConfig;
import app.api.ResponseCallback;
import app.gamedata.GameDataStore;
import app.user.UserSession;
import app.login.LoginServiceImpl;
import app.time.Clock;
import effects.EffectPlayer;

import java.text.DateFormat;
import java.util.Date;

public final class RedeemCodeCallback implements ResponseCallback {

    /**
     * Sent with the redeem request on the private-code path only; the history lookup uses the
     * stored session user's id instead.
     */
    public final int userId;

    public final RedeemCodeDialog dialog;

    public RedeemCodeCallback(RedeemCodeDialog dialog, int userId) {
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public void callback(ResponseCallback.CallbackData data) {
        if (data.success) {
            RedeemCode redeemCode = (RedeemCode) data.data;
            if (redeemCode != null) {
                // Private path: needs valid == 1 and isPublic == 0. A private code with any other
                // valid value fails this test and the next one, so it ends in the expired toast.
                if (redeemCode.getValid() != null && redeemCode.getValid().intValue() == 1 && redeemCode.getIsPublic() != null && redeemCode.getIsPublic().intValue() == 0) {
                    ApiConfig.redeemCodeService.redeem(this.userId, new RedeemCodeResultCallback(this, redeemCode));
                } else if (redeemCode.getIsPublic() != null && redeemCode.getIsPublic().intValue() == 1) {
                    boolean valid = false;
                    try {
                        Date now = Clock.currentDate();
                        DateFormat dateFormat = this.dialog.dateFormat;
                        // Both bounds are inclusive. For example, with start 10:00 and end 12:00,
                        // a now of exactly 12:00 gives compareTo 0 and counts as valid.
                        if (EffectPlayer.hasValue(redeemCode.getStartTime()) && EffectPlayer.hasValue(redeemCode.getEndTime())) {
                            Date roughStartTime = dateFormat.parse(redeemCode.getStartTime());
                            Date endTime = dateFormat.parse(redeemCode.getEndTime());
                            if (now.compareTo(roughStartTime) >= 0 && now.compareTo(endTime) <= 0) {
                                valid = true;
                            } else {
                                valid = false;
                            }
                        } else if (EffectPlayer.hasValue(redeemCode.getStartTime())) {
                            valid = now.compareTo(dateFormat.parse(redeemCode.getStartTime())) >= 0;
                        } else if (EffectPlayer.hasValue(redeemCode.getEndTime())) {
                            valid = now.compareTo(dateFormat.parse(redeemCode.getEndTime())) <= 0;
                        } else {
                            // A public code with neither bound set is valid at any time.
                            valid = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (valid) {
                        // A null login service counts as not logged in, which produces the
                        // not-logged-in toast.
                        if (LorroLix.loginService != null && ((LoginServiceImpl) LorroLix.loginService).isLoggedIn()) {
                            UserSession userSession = GameDataStore.getInstance().loadUserData();
                            ApiConfig.redeemCodeService.findUserRedeemHistory(userSession.user.getId(), redeemCode.getId(), new RedeemHistoryCallback(this, redeemCode, userSession.user));
                        } else {
                            Gdx.app.postRunnable(new RedeemNotLoginRunnable(this.dialog));
                        }
                    } else {
                        Gdx.app.postRunnable(new RedeemCodeExpiredRunnable(this.dialog));
                    }
                } else {
                    // Reached when isPublic is null or has any value other than 0 or 1.
                    Gdx.app.postRunnable(new RedeemCodeExpiredRunnable(this.dialog));
                }
            } else {
                // A successful response that carries no code is reported as an invalid code, not
                // as a failure.
                Gdx.app.postRunnable(new RedeemCodeErrorRunnable(this.dialog));
            }
        } else {
            // Network or server failure goes through the dialog's own helper instead of
            // postRunnable.
            RedeemCodeDialog.showOperationFailed(this.dialog);
        }

    }
}
