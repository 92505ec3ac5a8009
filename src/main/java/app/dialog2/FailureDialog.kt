/*
 * Runs the level-failure popup. Opening it calls AdHelper.afterLevel for the level. Its confirm
 * button leads on to a PassConditionDialog for the same level, and its buy button purchases the
 * passLevel product so the level's targets are filled in. The purchase flow is a chain of nested
 * runnables and a callback. Each holds its parent as owner, so the innermost step can walk back to
 * this dialog and its LevelHud. The close callback resets the weekly win streak and returns to
 * LevelScreen at the failed level.
 */
package app.dialog2

import widget.ButtonActor
import app.board.LevelController
import app.board.LevelHud
import app.board2.ScreenBinder
import app.gamedata.WeeklyCountdown
import app.resource.LocalizedStrings
import billing.BillingServiceImpl
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.PopDialog
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.screens.LevelScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import app.ui.LabelUtils
import app.util.SoundPlayer

class FailureDialog(
    @JvmField val session: LevelHud
) : PopDialog() {

    /**
     * Buy-button handler; when LorroLix.billingService is null, the click only plays the sound and
     * nothing is purchased.
     */
    private class FailureBuyRunnable(
        private val owner: FailureDialog
    ) : Runnable {
        override fun run() {
            SoundPlayer.play("common/sound.button.click")
            val callback = FailureBillingCallback(this)
            LorroLix.billingService?.let { billing ->
                (billing as BillingServiceImpl).purchase(BuyCoinType.passLevel.produceId, callback)
            }
        }

        private class FailureBillingCallback(
            private val owner: FailureBuyRunnable
        ) : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                // The result is posted with Gdx.app.postRunnable so that the stage and labels
                // below are touched on the libGDX render thread.
                Gdx.app.postRunnable(FailureBillingResultRunnable(this, data))
            }

            private class FailureBillingResultRunnable(
                private val callback: FailureBillingCallback,
                private val data: LorroLixCallback.CallbackData
            ) : Runnable {
                override fun run() {
                    if (data.result) {
                        // On success the dialog is hidden and FailureCloseAnimationRunnable is
                        // handed to hide. On failure a localized message label is shown on this
                        // dialog's stage and the dialog stays open.
                        callback.owner.owner.hide(FailureCloseAnimationRunnable(this))
                    } else {
                        val msg = LocalizedStrings.get2("vstring/msg_oper_failed")
                        LabelUtils.create(msg).showOn(callback.owner.owner.getStage())
                    }
                }

                private class FailureCloseAnimationRunnable(
                    private val owner: FailureBillingResultRunnable
                ) : Runnable {
                    override fun run() {
                        // Follows the owner links back to the FailureDialog to reach the HUD's
                        // extraPanel and its LevelController.
                        val progress = owner.callback.owner.owner.session.extraPanel
                        val model: LevelController = progress.controller
                        model.inputLocked = false
                        // Unlocks input and sets each target's currentValue to its count, so a
                        // target with count 20 ends with currentValue 20. Then it refreshes the
                        // board view.
                        for (t in model.progress.targets) {
                            t.currentValue = t.count
                        }
                        progress.host.view.refreshView()
                    }
                }
            }
        }
    }

    val ui = ScreenBinder(3)

    init {
        setCloseCallback(Runnable {
            WeeklyCountdown.getInstance().setWinStreak(0)
            val params = HashMap<String, Any?>()
            params["positionLevel"] = session.controller.levelNumber
            GameHolder.get().goScreen(LevelScreen::class.java, params)
        })
        app.ads.AdHelper.afterLevel(session.controller.levelNumber)
    }

    override fun bindListeners() {
        bindClickListener(ui.confirmButton as ButtonActor) {
            SoundPlayer.play("common/sound.button.close")
            hide(null)
            WeeklyCountdown.getInstance().setWinStreak(0)
            val levelData = LevelDataReaderAgent().getLevelData(session.controller.levelNumber)
            if (WeeklyCountdown.isFeatureUnlocked() && WeeklyCountdown.isWeekendDay()) {
                levelData.setWinStreak(true)
                levelData.setWinStreakLevels(WeeklyCountdown.getInstance().getWinStreak())
            }
            val dialog = PassConditionDialog(levelData).build<PassConditionDialog>()
            dialog.setCloseCallback(GoToLevelRunnable(this))
        }
        bindClickListener(ui.buyButton as ButtonActor, FailureBuyRunnable(this))
    }

    override fun getPageConfigPath(): String = "ui/dialog/game/failure_dialog.xml"

    override fun initUI() {
        // bindActors must run first, so labelView is bound before the level number text is set on
        // it.
        ui.bindActors(this)
        val levelNo = session.controller.levelNumber
        (ui.labelView as Label).let { holder ->
            val txt = LocalizedStrings.format2("vstring/game_level", levelNo)
            holder.setText(txt)
        }
    }
}
