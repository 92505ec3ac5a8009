/*
 * Builds a nine-card coin lottery dialog. initProperties draws one coin reward from the
 * LotteryRewards table plus eight shuffled filler coin rewards, and rebuildItems lays out a
 * three-by-three grid of LotteryItem cards, each carrying the drawn amount. Two rewarded-video
 * buttons go through AdHelper, and their callbacks are re-posted to the libGDX render thread
 * before any actor is touched. A successful watch-ad result reruns initProperties and rebuildItems
 * to deal a fresh grid, while a successful claim only swaps the visible buttons; both set
 * adWatched, which the nested listener classes share.
 */
package app.dialog2

import app.board2.LayoutBinder
import app.gamedata.GameDataStore
import app.gamedata.LotteryRewards
import app.resource.LocalizedStrings
import app.reward.RewardItem
import app.ui.LabelUtils
import app.util.ActorEffects
import app.util.PrefLoader
import app.util.SoundPlayer
import app.util.UiBinder
import widget.AdButton
import widget.ButtonActor
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLixCallback
import ui.topbag.TopBagDialog
import java.util.ArrayList
import java.util.Collections

class LotteryDialog : TopBagDialog(true) {
    /**
     * Its group and actor fields stay unset until view.bind(this) runs in initUI, and every
     * listener below dereferences them.
     */
    @JvmField val view: LayoutBinder = LayoutBinder(1);
    /**
     * Coin reward put on every card; set by initProperties, and rebuildItems needs it non-null
     * because its !! throws otherwise.
     */
    var currentReward: RewardItem? = null;
    @JvmField var items: ArrayList<LotteryItem>? = ArrayList(9);
    /**
     * After initProperties, holds the eight filler rewards left once currentReward has been taken
     * out of the same list.
     */
    @JvmField var rewards: ArrayList<RewardItem>? = null
    @JvmField var adWatched = false;

    companion object {
        /**
         * Slot where the table reward is inserted and then removed again, so rewards ends up
         * without it.
         */
        val initialIndex: Int = 0
    }

    override fun initProperties() {
        // Lottery count read from settings; it picks the table row and whether the 1000-coin
        // filler is added, and this method does not write it back.
        val lotteryTimes = PrefLoader.getInt(GameDataStore.getInstance().settingsPrefs, "lotteryTimes");
        // Row index cycles through 1..100: lotteryTimes 0 gives row 1, 99 gives 100, and 100 wraps
        // back to 1; a null row falls back to row 1.
        val rewards = LotteryRewards.getInstance().innerGetTapCardProbability(lotteryTimes % 100 + 1)
            ?: LotteryRewards.getInstance().innerGetTapCardProbability(1);
        var currentReward = RewardItem(RewardType.coin, rewards.reward);
        val rewards2: ArrayList<RewardItem> = ArrayList(4);
        // MathUtils.random(int, int) includes both ends, so one or two 100-coin fillers are added.
        val extraCount = MathUtils.random(1, 2)
        for (i in 1..extraCount) {
            rewards2.add(RewardItem(RewardType.coin, 100));
        }
        if (lotteryTimes % 3 == 0) {
            rewards2.add(RewardItem(RewardType.coin, 1000))
        }
        // Tops the fillers up to eight: with lotteryTimes 6 (divisible by 3) and extraCount 2,
        // rewards2 holds 3 entries, so 5 random 10/30/50 coins follow.
        val leftCount = 8 - rewards2.size;
        val coinsArray = com.badlogic.gdx.utils.Array<Int>()
        coinsArray.add(10)
        coinsArray.add(30)
        coinsArray.add(50)

        for (i in 1..leftCount) {
            rewards2.add(RewardItem(RewardType.coin, coinsArray.random()));
        }
        // Only the fillers are shuffled; the table reward is put at index 0 afterwards and removed
        // again, leaving this.rewards as the same list object holding eight shuffled fillers.
        Collections.shuffle(rewards2);
        rewards2.add(initialIndex, currentReward);
        this.rewards = rewards2;
        this.currentReward = rewards2.removeAt(initialIndex);
    }

    override fun getPageConfigPath(): String {
        return "ui/dialog/game/lottery_dialog.xml"
    }

    override fun initUI() {
        view.bind(this);

        view.thirdGroup.setVisible(true);
        view.fourthGroup.setVisible(true);
        view.firstGroup.setVisible(false);
        //网格
        rebuildItems()
        layoutBags(false, false)
        showTopBag();
    }

    fun rebuildItems() {
        // Replaces the list and clears thirdGroup, so a rerun after a watched ad does not stack a
        // second grid on the old one.
        items = ArrayList(9);
        view.thirdGroup.clearChildren();

        val group = Group();
        var width = 30f;
        var height = 30f;
        for (row in 0 until 3) {
            for (col in 0 until 3) {
                // Read once per card, so all nine listeners get the same amount.
                val amount = currentReward!!.amount
                val item = LotteryItem();
                item.addListener(LotteryCardClickListener(this, item, amount))
                // All cards come from one layout, so the last card's size stands for every card
                // when the group is sized.
                width = item.width;
                height = item.height;
                // scene2d's y grows upward, so rows are flipped: row 0 sits at y = 2*(height+20),
                // the top, and row 2 at y = 0; columns step by width plus a 20 gap.
                item.setPosition((item.width + 20) * col, (item.height + 20) * (2 - row));
                group.addActor(item)
                items!!.add(item);
            }
        }
        // Three cards plus two 20-unit gaps on each axis; the group is then centred inside
        // thirdGroup.
        group.setSize(width * 3 + 40, height * 3 + 40)
        group.setPosition(view.thirdGroup.width / 2 - group.width / 2, view.thirdGroup.height / 2 - group.height / 2);
        view.thirdGroup.addActor(group)
    }

    override fun bindListeners() {
        view.actor2.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close");
                hide(closeCallback)
                super.clicked(event, x, y)
            }
        })
        (view.actor4 as ButtonActor).addListener(WatchAdListener())
        (view.actor1 as AdButton).addListener(ClaimListener())
        (view.actor3 as ImageButton).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close");
                // Clearing actions first restarts the tip on repeated taps instead of queueing a
                // second sequence, and CLEAR sets alpha to 0 so the fade-in starts from
                // transparent.
                view.secondGroup.clearActions();
                view.secondGroup.setColor(Color.CLEAR);
                // The tip stays fully shown for 3 s between a 0.2 s fade-in and a 0.1 s fade-out,
                // then is hidden.
                view.secondGroup.addAction(
                    Actions.sequence(
                        Actions.visible(true),
                        Actions.alpha(1f, 0.2f),
                        Actions.delay(3.0f),
                        Actions.alpha(0f, 0.1f),
                        Actions.visible(false)
                    )
                )
            }
        })
    }

    //抽奖项
    inner class LotteryItem : Group() {
        @JvmField val dialog = this@LotteryDialog
        @JvmField var index: Int = 0;
        @JvmField var offGroup: Group? = null
        @JvmField var onGroup: Group? = null;
        @JvmField var numLabel: Label? = null;
        @JvmField var img: Actor? = null;

        init {
            // Fills the card from the lotteryItem layout; the lookups below need those names, and
            // the !! calls throw if offGroup or onGroup is absent.
            UiBinder.bind(this, "lotteryItem");
            numLabel = findActor("numLabel");
            onGroup = findActor("onGroup");
            offGroup = findActor("offGroup")
            // Every card starts face down, with offGroup shown and onGroup, which holds img,
            // hidden.
            offGroup!!.setVisible(true);
            onGroup!!.setVisible(false);
            img = onGroup!!.findActor("img");
            ActorEffects.setup(this)
        }
    }

    inner class WatchAdListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.close");
            val callback = WatchAdCallback();
            // The callback is only handed over when AdHelper.isRewardedVideoReady() is true; otherwise the tap just plays
            // the sound.
            if (app.ads.AdHelper.isRewardedVideoReady()) {
                app.ads.AdHelper.showRewardedVideo(callback)
            }
        }

        inner class WatchAdCallback : LorroLixCallback {
            override fun callback(callbackData: LorroLixCallback.CallbackData?) {
                // Gdx.app.postRunnable runs the result on the libGDX render thread before the next
                // frame, where scene2d actors may be changed.
                Gdx.app.postRunnable(WatchAdResultRunnable(callbackData));
            }

            inner class WatchAdResultRunnable(val data: LorroLixCallback.CallbackData?) : Runnable {
                override fun run() {
                    // A null payload throws at the !!; a false result shows the returned message,
                    // localized through LocalizedStrings.get2, as a label on the stage.
                    if (data!!.result) {
                        // Order matters: initProperties deals a new currentReward and filler list
                        // first, because rebuildItems reads currentReward for all nine new cards.
                        initProperties();
                        rebuildItems();
                        view.thirdGroup.setVisible(true);
                        view.fourthGroup.setVisible(true);
                        (view.actor1 as AdButton).setVisible(false);
                        (view.widget as Label).setVisible(true);
                        view.firstGroup.setVisible(false);
                        adWatched = true;
                    } else {
                        LabelUtils.create(LocalizedStrings.get2(data.msg)).show(stage);
                    }
                }
            }
        }
    }

    inner class ClaimListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click");
            val callback = ClaimCallback();
            if (app.ads.AdHelper.isRewardedVideoReady()) {
                app.ads.AdHelper.showRewardedVideo(callback)
            }
        }

        inner class ClaimCallback : LorroLixCallback {
            override fun callback(callbackData: LorroLixCallback.CallbackData?) {
                Gdx.app.postRunnable(ClaimResultRunnable(callbackData));
            }

            inner class ClaimResultRunnable(val data: LorroLixCallback.CallbackData?) : Runnable {
                override fun run() {
                    // Unlike the watch-ad path, this keeps the current grid and rewards; it only
                    // swaps the ad button for the label and hides image2.
                    if (data!!.result) {
                        adWatched = true;
                        (view.widget as Label).setVisible(true);
                        (view.actor1 as AdButton).setVisible(false)
                        view.image2.setVisible(false);
                    } else {
                        LabelUtils.create(LocalizedStrings.get2(data.msg)).show(stage);
                    }
                }
            }
        }
    }
}
