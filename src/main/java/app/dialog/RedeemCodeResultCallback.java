/*
 * Reaches the dialog through parent.dialog and posts either the reward animation with this code or
 * the shared failure message. Nothing runs on the calling thread except the post.
 */
package app.dialog;

import app.api.ResponseCallback;
import cn.lorrolix.restful.entity.RedeemCode;
import com.badlogic.gdx.Gdx;

/**
 * Answer of the request that uses up a code (a private code marked used, or a public code's
 * history saved): on success the code's coins fly to the bag.
 */
public final class RedeemCodeResultCallback implements ResponseCallback {
    public final RedeemCodeCallback parent;
    public final RedeemCode redeemCode;

    public RedeemCodeResultCallback(RedeemCodeCallback parent, RedeemCode redeemCode) {
        this.parent = parent;
        this.redeemCode = redeemCode;
    }

    @Override
    public void callback(ResponseCallback.CallbackData data) {
        // Only the success flag decides here; data.data is not read.
        if (data.success) {
            Gdx.app.postRunnable(new RedeemRewardFlyRunnable(parent.dialog, redeemCode));
        } else {
            RedeemCodeDialog.showOperationFailed(parent.dialog);
        }
    }
}
