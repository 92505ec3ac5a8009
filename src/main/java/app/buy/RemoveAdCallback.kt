/*
 * After a remove-ad purchase, this callback re-enables the buy button and the dialog on the render
 * thread. On success it hides the banner, saves removeAd as 1, submits the profile and, one second
 * later, runs ShowDialogRunnable.
 */
package app.buy

import app.gamedata.GameDataStore
import app.gamedata.ProfileSubmitter
import widget.ButtonActor
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.common.LorroLixCallback
import app.ads.AdHelper

class RemoveAdCallback(private val removeAdLine:BuyDialog.RemoveAdLine):LorroLixCallback {
    override fun callback(data: LorroLixCallback.CallbackData) {
        Gdx.app.postRunnable {
            (removeAdLine.view.source as ButtonActor).touchable = Touchable.enabled
            BuyDialog.enableTouch(removeAdLine.dialog)
            if (data.result) {
                AdHelper.showBanner(false)
                // The user is reloaded before the flag is set, so the save writes the latest
                // stored data and the dialog's profile is replaced with it.
                removeAdLine.dialog.profile = GameDataStore.instance.loadUserData()
                removeAdLine.dialog.profile.user.removeAd = (1)
                GameDataStore.instance.saveUser(removeAdLine.dialog.profile)
                ProfileSubmitter.submitUserData()
                removeAdLine.dialog.addAction(Actions.delay(1f, Actions.run(ShowDialogRunnable(removeAdLine.dialog))))
            }
        }
    }
}
