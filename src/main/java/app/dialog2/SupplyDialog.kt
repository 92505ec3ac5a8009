/*
 * Runs the in-level supply popup over the top coin bag and offers three extras. One is a free pick
 * after a rewarded ad, limited to 3 per level through the controller's adWatchCount. The others
 * are the add5 and add10 options, for 400 and 700 coins. act repaints the ad button every frame
 * from ad readiness and the remaining count, except while the loading flag set by a click is on. A
 * coin purchase flies a coin effect from the bag to the option's coin icon and hands the option's
 * callback to HideDialogRunnable a second later. Too few coins instead hides the top bag and opens
 * BuyDialog.
 */
package app.dialog2

import app.board.LevelController
import app.board.LevelHud
import app.board2.ResultBadgeViews
import app.buy.BuyDialog
import app.gamedata.GameDataStore
import app.resource.LocalizedStrings
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import effects.EffectPlayer
import app.ads.AdHelper
import app.util.ActorEffects
import app.util.SoundPlayer
import ui.topbag.TopBagDialog

class SupplyDialog(@JvmField val session: LevelHud) : TopBagDialog(true) {

    val ui = ResultBadgeViews()
    val gameModel: LevelController = session.controller

    /**
     * add5Callback and add10Callback are passed to buyWithCoins by the matching coin option and
     * may be null.
     */
    @JvmField var add5Callback: Runnable? = null
    @JvmField var add10Callback: Runnable? = null
    @JvmField var watchAdCallback: Runnable? = null

    var freeLabel: String = ""
    var noAdLabel: String = ""
    /**
     * Set when an ad is requested. While it is true, act skips its refresh, so the loading text
     * and disabled button stay in place.
     */
    @JvmField var loading = false

    override fun act(delta: Float) {
        super.act(delta)
        if (!loading) {
            if (AdHelper.isRewardedVideoReady()) {
                // Remaining free uses are 3 minus the ads already watched this level. After 1 ad
                // the label reads freeLabel(2) and the button is enabled. After 3 it reads (0) and
                // the button is greyed and untouchable.
                val remainingTimes = 3 - session.controller.progress.adWatchCount
                if (remainingTimes > 0) {
                    ui.closeButton.getImage().setColor(Color.WHITE)
                    ui.closeButton.setTouchable(Touchable.enabled)
                } else {
                    ui.closeButton.getImage().setColor(Color.LIGHT_GRAY)
                    ui.closeButton.setTouchable(Touchable.disabled)
                }
                ui.valueLabel.setText(freeLabel + "(" + remainingTimes + ")")
            } else {
                ui.closeButton.getImage().setColor(Color.LIGHT_GRAY)
                ui.closeButton.setTouchable(Touchable.disabled)
                ui.valueLabel.setText(noAdLabel)
            }
        }
    }

    override fun bindListeners() {
        bindClickListener(ui.closeButton) {
            SoundPlayer.play("common/sound.button.click")
            if (AdHelper.isRewardedVideoReady()) {
                // The button is disabled before the video starts, so a second tap cannot request
                // another ad while ResultCallback is pending.
                loading = true
                ui.valueLabel.setText(LocalizedStrings.get2("vstring/label_loading"))
                ui.closeButton.getImage().setColor(Color.LIGHT_GRAY)
                ui.closeButton.setTouchable(Touchable.disabled)
                val cb = ResultCallback(this)
                AdHelper.showRewardedVideo(cb)
            }
        }

        bindClickListener(ui.image3) {
            SoundPlayer.play("common/sound.button.click")
            // The 400 here must match the price text set in initUI. Listeners are cleared after a
            // purchase, so this option can be bought only once per dialog.
            if (GameDataStore.getInstance().coins >= 400) {
                buyWithCoins(this, 400, ui.image4, add5Callback)
                ui.image3.clearListeners()
            } else {
                // The top bag is hidden while BuyDialog is up, and ShowTopBagRunnable is set as
                // its close callback. This option keeps its listener, so it can be tried again.
                hideTopBag()
                BuyDialog(false).build<BuyDialog>().setCloseCallback(ShowTopBagRunnable(this))
            }
        }

        bindClickListener(ui.image1) {
            SoundPlayer.play("common/sound.button.click")
            if (GameDataStore.getInstance().coins >= 700) {
                buyWithCoins(this, 700, ui.image2, add10Callback)
                ui.image1.clearListeners()
            } else {
                hideTopBag()
                BuyDialog(false).build<BuyDialog>().setCloseCallback(ShowTopBagRunnable(this))
            }
        }
    }

    override fun getPageConfigPath(): String = "ui/dialog/game/supply_dialog.xml"

    override fun initProperties() {
        freeLabel = LocalizedStrings.get2("vstring/label_free")
        noAdLabel = LocalizedStrings.get2("vstring/label_no_ad")
    }

    override fun initUI() {
        // Actor names map to fields as they stand. The 700 price label goes to titleLabel, the 400
        // label to descLabel, and the watchAdBtn image button to ui.closeButton, which the ad
        // handlers here use.
        ui.titleLabel = this.findActor<com.badlogic.gdx.scenes.scene2d.ui.Label>("add10PriceLabel")
        ui.descLabel = this.findActor<com.badlogic.gdx.scenes.scene2d.ui.Label>("add5PriceLabbel")
        ui.valueLabel = this.findActor<com.badlogic.gdx.scenes.scene2d.ui.Label>("watchAdLabel")
        val add10Group = this.findActor<com.badlogic.gdx.scenes.scene2d.Group>("add10Group")
        val add5Group = this.findActor<com.badlogic.gdx.scenes.scene2d.Group>("add5Group")
        val watchAdGroup = this.findActor<com.badlogic.gdx.scenes.scene2d.Group>("watchAdGroup")
        ui.panelGroup = this.findActor<com.badlogic.gdx.scenes.scene2d.Group>("winStreakInfo")
        ui.image1 = this.findActor<com.badlogic.gdx.scenes.scene2d.ui.Image>("add10Btn")
        ui.image2 = this.findActor<com.badlogic.gdx.scenes.scene2d.ui.Image>("add10Coin")
        ui.image3 = this.findActor<com.badlogic.gdx.scenes.scene2d.ui.Image>("add5Btn")
        ui.image4 = this.findActor<com.badlogic.gdx.scenes.scene2d.ui.Image>("add5Coin")
        val closeButton = this.findActor<com.badlogic.gdx.scenes.scene2d.ui.ImageButton>("close")
        ui.closeButton = this.findActor<com.badlogic.gdx.scenes.scene2d.ui.ImageButton>("watchAdBtn")
        ui.progressSpine = this.findActor<widget.SpineActor>("winStreak")

        if (gameModel.levelData.isWinStreak && gameModel.levelData.getWinStreakLevels() > 0) {
            ui.progressSpine.setVisible(true)
            ui.panelGroup.setVisible(true)
            // Win-streak levels 1 to 3 play the animation of the same name, and anything from 4 up
            // plays "4", so 6 levels shows "4".
            if (gameModel.levelData.getWinStreakLevels() == 1) {
                ui.progressSpine.playAnimation("1", true)
            } else if (gameModel.levelData.getWinStreakLevels() == 2) {
                ui.progressSpine.playAnimation("2", true)
            } else if (gameModel.levelData.getWinStreakLevels() == 3) {
                ui.progressSpine.playAnimation("3", true)
            } else if (gameModel.levelData.getWinStreakLevels() >= 4) {
                ui.progressSpine.playAnimation("4", true)
            }
        } else {
            ui.progressSpine.setVisible(false)
            ui.panelGroup.setVisible(false)
        }

        ui.descLabel.setText("400")
        ui.titleLabel.setText("700")

        layoutBags(false, false)
        showTopBag()
    }

    companion object {
        @JvmStatic
        fun buyWithCoins(dlg: SupplyDialog, coins: Int, coinIcon: com.badlogic.gdx.scenes.scene2d.ui.Image, cb: Runnable?) {
            // Does nothing when the dialog is not on a stage, so neither the effect nor the
            // delayed hide is scheduled.
            val stage = dlg.stage
            if (stage != null) {
                val refreshBag = Actions.run(RefreshBagRunnable(dlg, coins))
                SoundPlayer.play("common/sound.buy.success")
                val bonus = EffectPlayer.spawn("coin")
                val c = dlg.mainBag.getCoinPosition()
                bonus.setPosition(c.x, c.y, 1)
                ActorEffects.addEffects(bonus)
                stage.addActor(bonus)
                // The target is the coin icon's centre in stage coordinates, because the effect is
                // added to the stage rather than to the dialog.
                val dst = coinIcon.localToStageCoordinates(Vector2(coinIcon.width / 2.0f, coinIcon.height / 2.0f))
                // RefreshBagRunnable runs first with the coin amount. Then the effect flies for
                // 0.6 seconds with exp5 easing and removes itself.
                bonus.addAction(
                    Actions.sequence(
                        refreshBag,
                        Actions.moveToAligned(dst.x, dst.y, 1, 0.6f, Interpolation.exp5),
                        Actions.removeActor()
                    )
                )
                // The 1 second delay lets the 0.6 second flight finish before HideDialogRunnable
                // receives the option's callback.
                dlg.addAction(Actions.delay(1f, Actions.run(HideDialogRunnable(dlg, cb))))
            }
        }
    }
}
