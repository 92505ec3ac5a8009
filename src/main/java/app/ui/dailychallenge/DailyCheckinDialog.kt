/*
 * Shows a seven-day check-in dialog. initProperties works out how many days are already claimed
 * from the stored check-in dates. initUI then builds one DayView per day and reveals the claim
 * buttons only when canCheckInToday() returned true. A claim made through the plain button, or
 * through a rewarded video whose result is posted back to the render thread, goes to showRewards.
 * showRewards opens the next day's card and builds a CommonRewardDialog with normal or doubled
 * amounts. initProperties must run before initUI, because both the claimed flags and the index
 * used by showRewards depend on currentDay.
 */
package app.ui.dailychallenge

import app.board2.DailyRewardPanel
import app.board2.ItemCard
import app.board2.ProgressBinder
import app.dialog.CommonRewardDialog
import app.gamedata.DailyCheckIn
import app.items.RewardItemList
import app.resource.LocalizedStrings
import assets.GameAssets
import cn.lorrolix.frame.PopDialog
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLixCallback
import widget.AdButton
import widget.ButtonActor
import widget.DayViewBase
import effects.EffectPlayer
import app.items.RewardDialog
import app.ads.AdHelper
import app.ui.LabelUtils
import rewards.RewardBundle
import app.reward.RewardItem
import app.time.Clock
import app.util.ActorEffects
import app.util.SoundPlayer
import app.util.UiBinder

/**
 * 每日签到
 */
internal class DailyCheckinDialog : PopDialog() {


    /**
     * Typed handles to the layout's buttons and groups, bound to this dialog's actors in initUI,
     * so its fields are not usable before then.
     */
    val widgets = DailyRewardPanel(0)
    /**
     * Day views in order, with index 0 holding day 1; showRewards indexes this list directly with
     * currentDay.
     */
    val dayViews = ArrayList<DayView>()
    /**
     * Number of days already claimed in the current streak, from 0 to 6 after initProperties; 0
     * means the streak starts over.
     */
    var currentDay = 1
    lateinit var checkinManager: DailyCheckIn
    /**
     * Holds the result of canCheckInToday(), so true means a claim is still available today, not
     * that one was made.
     */
    var checkedInToday = false


    public override fun bindListeners() {
        (widgets.rewardButton as ButtonActor).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                showRewards(this@DailyCheckinDialog, false)
            }
        })

        (widgets.watchAdButton as AdButton).addListener(WatchAdListener())

        widgets.confirmButton
            .addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    this@DailyCheckinDialog.hide(closeCallback)
                }
            })

        for (i in 1..7) {
            val dayIndex = i
            val dayWidget: Actor = findActor("day$i")
            dayWidget.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    // Rewards are indexed from zero, so tapping day 3 reads getDayReward(2).
                    val reward = DailyCheckIn.getInstance().getDayReward(dayIndex - 1)
                    val px = dayWidget.width / 2
                    val py = dayWidget.height
                    // The reward popup anchors at the top centre of the tapped day widget,
                    // converted to stage coordinates.
                    val pos = dayWidget.localToStageCoordinates(Vector2(px, py))
                    RewardDialog.show(reward.items, pos.x, pos.y, 2, stage)
                }
            })
        }
    }

    override fun getPageConfigPath(): String? {
        return "ui/dialog/daily/daily_checkin_dialog.xml"
    }

    public override fun initProperties() {
        checkinManager = DailyCheckIn.getInstance()
        checkedInToday = checkinManager.canCheckInToday()

        // Each stored date counts as one claimed day; for example, three dates with the last one
        // yesterday give 3, so days 1 to 3 show as claimed.
        var checkedinDays = 0
        try {
            val checkInDates = checkinManager.loadCheckInDates()
            if (!checkInDates.isEmpty()) {
                checkedinDays = checkInDates.size
                val lastCheckInDate =
                    checkinManager.dateFormat.parse(checkInDates[checkInDates.size - 1])
                val now: Long = Clock.currentDate().getTime()
                // A gap of more than 2 days (172,800,000 ms) since the last check-in breaks the
                // streak; only the last stored date is compared.
                if (now - lastCheckInDate.getTime() > 2 * 24 * 3600 * 1000) {
                    checkedinDays = 0 //清零
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            checkedinDays = 0
        }
        currentDay = checkedinDays
        // After a full week, for example 7 stored dates, the cycle restarts with no day shown as
        // claimed.
        if (currentDay >= 7) {
            currentDay = 0 //0代表从头开始
        }
    }

    public override fun initUI() {
        widgets.bindActors(this)

        for (i in 1..7) {
            // Day i counts as claimed when currentDay >= i; with currentDay 3, days 1 to 3 are
            // claimed and day 4 is the next one.
            val claimed = currentDay >= i
            var dayView: DayView? = null
            // Day 7 gets its own layout and a padded icon.
            if (i == 7) {
                dayView = Day7View(i, claimed)
            } else {
                dayView = DayView(i, claimed)
            }
            dayViews.add(dayView)
            (findActor("day" + i) as Group).addActor(dayView)
            ActorEffects.attach(dayView)
        }

        (widgets.rewardButton as ButtonActor).isVisible = (false)
        (widgets.watchAdButton as AdButton).isVisible = (false)


        (widgets.hasCheckInGroup as Group).isVisible = (true)
        // Both buttons stay hidden unless canCheckInToday() returned true. The ad button also
        // needs AdHelper.isRewardedVideoReady().
        if (checkedInToday) {
            (widgets.rewardButton as ButtonActor).isVisible = (true)
            (widgets.hasCheckInGroup as Group).isVisible = (false)


            if (AdHelper.isRewardedVideoReady()) {
                (widgets.watchAdButton as AdButton).isVisible = (true)
            }
        }
    }

    open inner class DayView(val day: Int, val claimed: Boolean) : DayViewBase() {
        val reward: RewardBundle
        lateinit var rewardItem: RewardItemList
        lateinit var ui: ItemCard

        /**
         * Order matters here. reward must be set before initUI builds its item list, and ui is
         * created in initUI before updateIcon reads ui.image1. These calls run during
         * construction, so the Day7View overrides execute before Day7View's own initializers.
         */
        init {
            this.reward = DailyCheckIn.getInstance().getDayReward(day - 1)
            bindUI()
            initUI()
            updateIcon()
        }

        open fun bindUI() {
            UiBinder.bind(this, "day")
        }

        open fun updateIcon() {
            ui.image1.setDrawable(GameAssets.getInstance().getDrawable("interface/day" + day))
        }

        open fun initUI() {
            ui = ItemCard()


            // Layout actors are found by name after bindUI. The cover (image1) hides the reward
            // until the day is claimed, and the yes image (image2) marks it as claimed.
            ui.label = (findActor("label") as Label)
            ui.group = (findActor("rewardGroup") as Group)
            val bg = findActor("bg") as Image
            val barRing = findActor("bgRing") as Image

            ui.image1 = (findActor("cover") as Image)
            ui.image2 = (findActor("yes") as Image)


            ui.label.setText(LocalizedStrings.format2("vstring/label_which_day", day))

            //add reward items
            val rewardItemlist = RewardItemList(reward.items)
            rewardItemlist.setScale(0.6f)
            ui.group.addActor(rewardItemlist)
            ActorEffects.attach(rewardItemlist)
            this.rewardItem = rewardItemlist


            // Claimed days show their rewards and tick; unclaimed days show the cover and the day
            // label instead.
            if (claimed) {
                ui.image1.isVisible = (false)
                ui.label.isVisible = (false)
                rewardItemlist.isVisible = (true)
                ui.image2.isVisible = (true)
            } else {
                ui.image1.isVisible = (true)
                ui.label.isVisible = (true)
                rewardItemlist.isVisible = (false)
                ui.image2.isVisible = (false)
            }
        }
    }


    inner class Day7View(day: Int, claimed: Boolean) : DayView(day, claimed) {
        /**
         * Must stay lateinit without an initializer: it is assigned from initUI during DayView's
         * constructor, and a Day7View initializer would run afterwards and overwrite it.
         */
        lateinit var rewardIcon: ProgressBinder


        public override fun bindUI() {
            UiBinder.bind(this, "day7")
        }

        /**
         * rewardIcon is already bound when this runs, because the superclass init calls initUI
         * before updateIcon.
         */
        public override fun updateIcon() {
            val img = GameAssets.getInstance()
                .getPaddedDrawable("interface/day" + day, 30, 30, 30, 30, false, false)
            rewardIcon.image3.setDrawable(img)
        }


        public override fun initUI() {
            super.initUI()


            rewardIcon = ProgressBinder(0)
            rewardIcon.bind(this)
        }
    }

    inner class WatchAdListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            val callback = AdCallback()
            // When no video is ready, the callback is never handed over and the tap does nothing
            // further.
            if (!AdHelper.isRewardedVideoReady()) {
                return
            }
            AdHelper.showRewardedVideo(callback)
        }

        inner class AdCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {

                // The ad SDK may call this off the render thread; postRunnable moves the UI work
                // onto libGDX's rendering thread, where scene2d actors can be changed.
                Gdx.app.postRunnable(AdResultRunnable(data))
            }

            inner class AdResultRunnable(val data: LorroLixCallback.CallbackData?) :
                Runnable {
                override fun run() {
                    // On success the doubled rewards are paid out. On failure the localized
                    // message is shown as a toast and both claim buttons are shown again, so the
                    // player can retry or claim normally.
                    if (data!!.result) {
                        showRewards(this@DailyCheckinDialog, true)
                    } else {
                        var msg: String? = data.msg
                        msg = LocalizedStrings.get2(msg)
                        val toast = LabelUtils.createToast(msg)
                        toast.show(stage)
                        (widgets.rewardButton as ButtonActor).isVisible = (true)
                        (widgets.watchAdButton as AdButton).isVisible = (true)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Both buttons are hidden first, so neither can start another claim while this one runs.
         * The card opened is the one at index currentDay, which is the first unclaimed day, since
         * days 1 to currentDay are already claimed.
         */
        fun showRewards(dialog: DailyCheckinDialog, doubleRewards: Boolean) {
            (dialog.widgets.rewardButton as ButtonActor).isVisible = (false)
            (dialog.widgets.watchAdButton as AdButton).isVisible = (false)
            var day: Int = dialog.currentDay
            if (day == 7) {
                //七天则重新开始
                day = 0
            }

            // The index equals currentDay: with 3 claimed days this is dayViews[3], the day-4
            // card, and getDayReward(3) below reads the same day.
            val dv: DayView = dialog.dayViews.get(day)
            dv.ui.label.isVisible = (false)
            dv.rewardItem.isVisible = (true)
            dv.ui.image2.isVisible = (true)
            // The cover drops 200 units while fading out over 0.3 s, then removeActor detaches it
            // so it cannot reappear.
            dv.ui.image1.addAction(
                Actions.sequence(
                    Actions.parallel(
                        Actions.moveBy(0f, -200f, 0.3f, Interpolation.pow2In),
                        Actions.alpha(0f, 0.3f, Interpolation.pow2In)
                    ), Actions.removeActor()
                )
            )

            var rewards: List<RewardItem> =
                dialog.checkinManager.getDayReward(day).items
            // Doubling copies each item and sets the copy's amount to twice the original, for
            // example 50 becomes 100; the original items keep their amounts.
            if (doubleRewards) {
                val doubledRewards: MutableList<RewardItem> = ArrayList()
                for (reward1 in rewards) {
                    val reward2 = RewardItem(reward1)
                    reward2.amount = reward1.amount * 2
                    doubledRewards.add(reward2)
                }
                rewards = doubledRewards
            }

            val dialog1 = CommonRewardDialog().build() as CommonRewardDialog
            dialog1.setRewards(rewards)
            // SaveCheckInRunnable runs when the reward dialog closes, so saving is tied to closing
            // it rather than to this call.
            dialog1.setCloseCallback(SaveCheckInRunnable(dialog))
        }
    }
}
