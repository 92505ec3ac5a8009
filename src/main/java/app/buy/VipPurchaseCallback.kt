/*
 * Receives the billing result for a subscription purchase and applies it to the dialog on the
 * render thread through Gdx.app.postRunnable, where scene2d actors may be changed.
 */
package app.buy

import app.util.Logger
import app.resource.LocalizedStrings
import app.ui.LabelUtils
import com.badlogic.gdx.Gdx
import com.lorrolix.common.LorroLixCallback

class VipPurchaseCallback(val dialog : BuyVipDialog) : LorroLixCallback {

    /**
     * Success swaps the purchase buttons for the result group and calls saveVip, and failure shows
     * the failed message; either way the loading image is hidden and purchasing is cleared,
     * re-enabling the dialog's controls.
     */
    override fun callback(callbackData: LorroLixCallback.CallbackData) {
        Logger.d("callback() - callbackData=$callbackData")
        Gdx.app.postRunnable(object:Runnable{
            override fun run(){
                Logger.d("callback.run() - callbackData.result=" + callbackData.result+",callbackData="+callbackData)
                if(callbackData.result) {
                    dialog.views.middleGroup.isVisible = false
                    dialog.views.rightGroup.isVisible = true
                    dialog.saveVip()
                } else {
                    LabelUtils.createMessageDialog(LocalizedStrings.get("vstring/msg_oper_failed")).showOn(dialog.stage)
                }
                dialog.views.iconImage.isVisible = false
                dialog.purchasing = false
            }
        })
    }
}
