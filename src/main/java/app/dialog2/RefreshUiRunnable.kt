package app.dialog2

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import app.ads.AdHelper

class RefreshUiRunnable(
    val owner: LotteryDialog
) : Runnable {
    override fun run() {
        // The panel is hidden either way; AdHelper.isRewardedVideoReady() picks between showing the play-again group
        // and the info button.
        if (AdHelper.isRewardedVideoReady()) {
            owner.view.widget.setVisible(false)
            owner.view.fourthGroup.setVisible(false)
            owner.view.firstGroup.setVisible(true)
        } else {
            (owner.view.actor3 as ImageButton).setVisible(true)
            owner.view.fourthGroup.setVisible(false)
            owner.view.firstGroup.setVisible(false)
        }
    }
}
