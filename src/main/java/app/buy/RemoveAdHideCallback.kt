/*
 * Handles a purchase made from RemoveAdBuyDialog. On success it hides the banner, saves and
 * submits removeAd as 1, and closes the dialog with closeCallbackOf. On failure it only re-enables
 * the dialog's buy button.
 */
package app.buy

import app.gamedata.GameDataStore
import app.gamedata.ProfileSubmitter
import app.user.UserSession
import widget.ButtonActor
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.lorrolix.common.LorroLixCallback
import app.ads.AdHelper

class RemoveAdHideCallback(private val dialog:RemoveAdBuyDialog):LorroLixCallback {
    override fun callback(data: LorroLixCallback.CallbackData) {
        Gdx.app.postRunnable {
            if (data.result) {
                AdHelper.showBanner(false)
                val profile: UserSession = GameDataStore.instance.loadUserData()
                profile.user.removeAd = (1)
                GameDataStore.instance.saveUser(profile)
                ProfileSubmitter.submitUserData()
                // This dialog is closed rather than re-enabled, so its buy button is left as it is
                // on success.
                dialog.hide(RemoveAdBuyDialog.closeCallbackOf(dialog))
            } else {
                (dialog.buyWidgets.buyButton as ButtonActor)
                    .setTouchable(Touchable.enabled)
            }
        }
    }
}
