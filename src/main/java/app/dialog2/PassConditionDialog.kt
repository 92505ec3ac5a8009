/*
 * Shows the pre-level panel for one LevelDataDefinition: title, pass-condition target image and
 * text, earned stars and, on win-streak levels, a streak badge. The play button and the
 * rewarded-video button both check lives and unlimited-life expiry first, and open HeartBuyDialog
 * instead when no life is left on a non-daily level. Starting goes through the companion
 * enterLevel, which spends one life unless the level is a daily challenge or unlimited-life, then
 * switches to GameScreen with the level data. The rewarded-video path also sets four pre-added
 * moves before starting.
 */
package app.dialog2

import assets.GameAssets
import app.board2.DailyRewardPanel
import app.buy.HeartBuyDialog
import app.gamedata.GameDataStore
import app.board.ImageLookup
import guide.GuideManager
import app.resource.LocalizedStrings
import app.time.Clock
import app.ui.LabelUtils
import app.util.PrefLoader
import app.util.SoundPlayer
import widget.SpineActor
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.PopDialog
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.screens.GameScreen
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import java.util.HashMap

class PassConditionDialog(levelData: LevelDataDefinition?) : PopDialog() {

    val view = DailyRewardPanel(1)
    /**
     * The !! makes a null constructor argument throw at construction, so every other member treats
     * levelData as present.
     */
    val levelData = levelData!!;
    val level = levelData!!.level;
    val passCondition = levelData!!.passCondition;

    override fun getPageConfigPath(): String {
        return "ui/dialog/game/passcondition_dialog.xml"
    }

    override fun initProperties() {
        super.initProperties()
    }

    override fun initUI() {
        view.bindActors(this)

        // Daily challenges get a fixed title; other levels format their number into the game_level
        // string.
        if (levelData.isDailyChallenge) {
            (view.day4Group as Label).setText(LocalizedStrings.get2("vstring/title_daily_challenge"))
        } else {
            (view.day4Group as Label).setText(LocalizedStrings.format2("vstring/game_level", level))
        }
        if (levelData.isWinStreak) {
            (view.rewardButton as SpineActor).setVisible(true)
            val winStreakLevels = levelData!!.getWinStreakLevels()
            // Streak counts 1, 2 and 3 pick skins of the same name, 4 and up use skin 4, and 0 or
            // less keeps the actor's current skin.
            if (winStreakLevels == 1) {
                (view.rewardButton as SpineActor).setSkin("1")
            } else if (winStreakLevels == 2) {
                (view.rewardButton as SpineActor).setSkin("2")
            } else if (winStreakLevels == 3) {
                (view.rewardButton as SpineActor).setSkin("3")
            } else if (winStreakLevels >= 4) {
                (view.rewardButton as SpineActor).setSkin("4")
            }
            (view.rewardButton as SpineActor).setAnimation("enter", false)
            (view.rewardButton as SpineActor).addAnimation("idle", true, 0f)
        } else {
            // Without a streak, the day3Group tap target, which opens WinStreakDialog, is hidden.
            view.day3Group.setVisible(false)
        }
        val remindImage = view.remindGroup as Image
        // The cast throws if targetImages has no entry for this pass-condition type.
        remindImage.drawable = GameAssets.getInstance().getDrawable(
            ImageLookup.targetImages[passCondition.passConditionType] as String
        )
        (view.day5Group as Label).setText(ImageLookup.getTypeDescription(passCondition))

        val userData = GameDataStore.getInstance().loadUserData()
        val passLevel = userData.user.passLevel
        val existLevelData = GameDataStore.getInstance().loadLevelRecord(level)
        // Daily challenges show no stars; otherwise a saved record wins, and a level without one
        // counts as three stars once passLevel reaches it: passLevel 12 gives level 10 three stars
        // and level 15 none.
        val stars = if (levelData.isDailyChallenge) {
            0
        } else {
            if (existLevelData != null) {
                existLevelData!!.stars
            } else {
                if (passLevel >= level) 3 else 0
            }
        }
        // Star images are cumulative, so 2 stars shows the first two.
        if (stars >= 1) {
            (view.day6Group as Image).setVisible(true)
        }
        if (stars >= 2) {
            (view.day7Group as Image).setVisible(true)
        }
        if (stars >= 3) {
            (view.hasCheckInGroup as Image).setVisible(true)
        }

        // When AdHelper.isRewardedVideoReady() is false, the second group is hidden and the confirm button moves up by 50.
        if (!app.ads.AdHelper.isRewardedVideoReady()) {
            view.day2Group.setVisible(false);
            view.confirmButton.moveBy(0f, 50f)
        }
    }

    override fun bindListeners() {
        bindClickListener(view.confirmButton, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.click");
                val lives = GameDataStore.getInstance().getLives();
                //无限生命失效
                val unlimitedLifeIsExpired =
                    GameDataStore.getInstance().unlimitedLifeExpireTime!! - Clock.now() <= 0L
                // PlayRunnable repeats this same gate for the ad button, so a change here needs
                // the same change there.
                if (lives <= 0 && unlimitedLifeIsExpired && !levelData.isDailyChallenge) {
                    HeartBuyDialog(false).build() as HeartBuyDialog
                } else {
                    // Dropping the listeners stops a second tap from spending another life while
                    // the hide animation runs.
                    view.confirmButton.clearListeners()
                    hide(object : Runnable {
                        override fun run() {
                            enterLevel(this@PassConditionDialog)
                        }
                    })
                }
            }
        })
        bindClickListener(view.watchAdButton as ImageButton, PlayRunnable())
        bindClickListener(view.day3Group, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.click");
                // stage is null once the dialog is off the stage, and the tap then does nothing.
                val stage = stage ?: return;
                // Opens WinStreakDialog only if none is on the stage yet: this dialog fades out
                // over 0.4 s, removes itself and hands its closeCallback to the new dialog;
                // otherwise it just hides with no callback.
                if (stage.root!!.findActor<Actor>("WinStreakDialog") == null) {
                    addAction(
                        Actions.sequence(
                            Actions.alpha(0f, 0.4f), Actions.removeActor()
                        )
                    )
                    (WinStreakDialog(levelData).build() as WinStreakDialog).setCloseCallback(closeCallback);
                } else {
                    hide(null)
                }
            }
        })
    }

    inner class PlayRunnable : Runnable {
        override fun run() {
            SoundPlayer.play("common/sound.button.click")
            if (GameDataStore.getInstance()
                    .getLives() <= 0 && GameDataStore.getInstance()
                    .getUnlimitedLifeExpireTime() - Clock.now() <= 0L && !levelData.isDailyChallenge
            ) {
                HeartBuyDialog(false).build() as HeartBuyDialog
            } else {
                val callback = PlayCallback()
                if (app.ads.AdHelper.isRewardedVideoReady()) {
                    app.ads.AdHelper.showRewardedVideo(callback)
                }
            }
        }

        inner class PlayCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                if (data.result) {
                    // The four moves are set before enterLevel so that GameScreen receives them on
                    // the same levelData object.
                    levelData!!.preAddMoves = 4;
                    enterLevel(this@PassConditionDialog)
                } else {
                    LabelUtils.create(LocalizedStrings.get2(data.msg))
                        .show(stage)
                }
            }
        }
    }

    override fun show() {
        super.show()
        // After a 0.5 s delay a guide keyed by the store's next level, such as passcondition_7, is
        // requested, and the analytics event is sent only if a guide was actually shown.
        addAction(Actions.delay(0.5f, Actions.run(object : Runnable {
            override fun run() {
                val nextLevel = GameDataStore.getInstance().nextLevel
                val key = "passcondition_$nextLevel"
                val shown = GuideManager.getInstance().showGuide(key, parent, null);
                if (shown) {
                    val analysisSevice = LorroLix.analysisSevice
                    analysisSevice?.trackEvent(key)
                }
            }
        })))
    }

    companion object {
        fun enterLevel(v: PassConditionDialog) {
            val levelData = v.levelData;
            val _dailyChallenge = if (levelData!!.isDailyChallenge) true else false;
            //无限生命不消耗次数
            if (!_dailyChallenge && !levelData.isUnlimitedLife) {
                val store = GameDataStore.getInstance();
                val lives: Int = store.getLives();
                val prefs: Preferences = store.settingsPrefs;
                //执行新一次的计时
                if (lives == 8) {
                    PrefLoader.putLong(prefs, "lastLostLifeTime", Clock.now(), true)
                }
                //消耗体使用一次，更新记录
                PrefLoader.putInt(prefs, "lives", if ((lives - 1) < 0) 0 else lives - 1, true)
            }
            // GameScreen receives the level under the "levelData" key.
            val attr: MutableMap<String, Any> = HashMap<String, Any>()
            attr["levelData"] = levelData
            GameHolder.get().goScreen(GameScreen::class.java, attr)
        }
    }
}
