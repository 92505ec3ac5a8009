/*
 * Shows the pass-condition popup for an FB-mode level and starts the level on GameScreen. Both
 * start paths go through consumeLifeAndStart, which takes one of the stored fbLives. The confirm
 * button starts directly. The ad button first plays a rewarded video and, on success, grants 4
 * extra moves before starting. Either button opens FbHeartBuyDialog instead when no FB life
 * remains. initUI fills in the title, the target count from the first pass-condition target, and
 * up to three stars.
 */
package app.dialog2

import app.board2.DailyRewardPanel
import app.buy.FbHeartBuyDialog
import app.gamedata.GameDataStore
import app.resource.LocalizedStrings
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.PopDialog
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.entity.LevelTarget
import cn.lorrolix.screens.GameScreen
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLixCallback
import app.util.PathUtil
import app.ads.AdHelper
import app.time.Clock
import app.ui.LabelUtils
import app.util.PrefLoader
import app.util.SoundPlayer

class FbPassDialog(val levelData: LevelDataDefinition) : PopDialog() {

    private class FbPassBuyRunnable(
        private val owner: FbPassDialog
    ) : Runnable {
        override fun run() {
            SoundPlayer.play("common/sound.button.click")
            val hasLife = GameDataStore.getInstance().fbLives > 0
            if (hasLife) {
                val cb = object : LorroLixCallback {
                    override fun callback(data: LorroLixCallback.CallbackData) {
                        if (data.result) {
                            owner.levelData.preAddMoves = 4
                            consumeLifeAndStart(owner)
                        } else {
                            val tip = LocalizedStrings.get2(data.msg)
                            LabelUtils.create(tip).showOn(owner.getStage())
                        }
                    }
                }
                // When no rewarded video is ready, this branch shows nothing and the dialog stays
                // open.
                if (AdHelper.isRewardedVideoReady()) {
                    AdHelper.showRewardedVideo(cb)
                }
            } else {
                FbHeartBuyDialog(false).build<FbHeartBuyDialog>()
            }
        }
    }

    val ui = DailyRewardPanel(1)
    val level = levelData.level

    init {
        levelData.passCondition
    }

    override fun bindListeners() {
        bindClickListener(ui.confirmButton) {
            SoundPlayer.play("common/sound.button.click")
            val hasLife = GameDataStore.getInstance().fbLives > 0
            if (hasLife) {
                // Listeners are cleared before hide, so repeated taps during the hide cannot spend
                // another life or start the screen twice.
                ui.confirmButton.clearListeners()
                hide(Runnable { consumeLifeAndStart(this) })
            } else {
                FbHeartBuyDialog(false).build<FbHeartBuyDialog>()
            }
        }
        val clearBtn = ui.watchAdButton as ImageButton
        bindClickListener(clearBtn, FbPassBuyRunnable(this))
    }

    override fun getPageConfigPath(): String = "ui/dialog/game/passcondition_fb_dialog.xml"

    override fun initProperties() {
        super.initProperties()
    }

    override fun initUI() {
        ui.bindActors(this)
        val key2 = LocalizedStrings.get2("vstring/title_fb")
        (ui.day4Group as Label).let { holder ->
            holder.setText(key2)
        }
        // Assumes the pass condition has at least one target and that the first is a LevelTarget;
        // its count is formatted into the vgame/game_type_gold_fb string.
        val tin = levelData.passCondition.targets[0] as LevelTarget
        val tinTexture = tin.count
        val key3 = LocalizedStrings.format2("vgame/game_type_gold_fb", tinTexture)
        PathUtil.setTexture("interface/targetImageBF", ui.remindGroup as Image)
        (ui.day5Group as Label).let { holder2 ->
            holder2.setText(key3)
        }
        val highestLevel = GameDataStore.getInstance().loadUserData().user.getPassLevel()
        val record = GameDataStore.getInstance().loadLevelRecord(level)
        // Daily challenges show no stars. Otherwise the saved record's stars are used. Without a
        // record, a level at or below the highest passed level shows 3, else 0. For example, no
        // record, passLevel 12 and level 10 gives 3.
        val stars = if (!levelData.isDailyChallenge) (record?.stars ?: if (highestLevel >= level) 3 else 0) else 0
        // Stars are cumulative: 2 stars reveals the first two images and leaves the third hidden.
        if (stars >= 1) {
            val star1 = ui.day6Group as Image
            star1.setVisible(true)
        }
        if (stars >= 2) {
            val star2 = ui.day7Group as Image
            star2.setVisible(true)
        }
        if (stars >= 3) {
            val star3 = ui.hasCheckInGroup as Image
            star3.setVisible(true)
        }
        // When AdHelper.isRewardedVideoReady() is false, day2Group is hidden and the confirm button moves up 50 units.
        if (!AdHelper.isRewardedVideoReady()) {
            ui.day2Group.setVisible(false)
            ui.confirmButton.moveBy(0.0f, 50.0f)
        }
    }

    companion object {
        @JvmStatic
        fun consumeLifeAndStart(dialog: FbPassDialog) {
            val gameData = GameDataStore.getInstance()
            var lives = gameData.fbLives
            val settings = gameData.settingsPrefs
            // Only taking a life from a count of exactly 8 records lastLostFBLifeTime as now. From
            // 5 lives no timestamp is written and 4 is stored.
            if (lives == 8) {
                PrefLoader.putLong(settings, "lastLostFBLifeTime", Clock.now(), true)
            }
            // The predecrement is clamped at zero, so a count already at 0 stays 0 rather than
            // going to -1.
            PrefLoader.putInt(settings, "fbLives", if (--lives < 0) 0 else lives, true)
            val params = HashMap<String, Any?>()
            params["levelData"] = dialog.levelData
            GameHolder.get().goScreen(GameScreen::class.java, params)
        }
    }
}
