package app.dialog2

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import app.ads.AdHelper

class RefreshUiRunnable(
    val owner: LotteryDialog
) : Runnable {
    override fun run() {
        // day4Group is hidden either way; AdHelper.isRewardedVideoReady() picks between showing day2Group and the watch-ad
        // button.
        if (AdHelper.isRewardedVideoReady()) {
            owner.view.confirmButton.setVisible(false)
            owner.view.day4Group.setVisible(false)
            owner.view.day2Group.setVisible(true)
        } else {
            (owner.view.watchAdButton as ImageButton).setVisible(true)
            owner.view.day4Group.setVisible(false)
            owner.view.day2Group.setVisible(false)
        }
    }
}
