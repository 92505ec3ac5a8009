/*
 * A coin shop dialog built on TopBagDialog. initUI binds the page views, puts a vertical-only
 * scrolling table inside view.third, fills it through buildItems, and then places the coin bags
 * above the dialog. buildItems clears the table and rebuilds every row, with each row an inner
 * class that reaches back into the dialog. A coin purchase greys its button, blocks dialog touches
 * through disableTouch, and asks the billing service for the product. The callback runs on the
 * render thread, restores the button and hands the outcome to onPurchaseResult, which flies coin
 * effects toward mainBag. mainBag is set in initUI, so it must exist before any purchase callback
 * arrives.
 */
package app.buy

import assets.GameAssets
import billing.BillingServiceImpl
import app.board2.ActionHandler
import app.board2.BoardHelper
import app.board2.LayoutBinder
import app.board2.PresenterFactory
import app.board2.ResultPanel
import config.GameConfig
import effects.EffectPlayer
import app.gamedata.GameDataStore
import app.gamedata.SavingCoinsManager
import app.gamedata.VipChecker
import app.items.CoinItem
import app.items.SavingCoinItem
import app.level.LevelAdapter
import services.BillingApi
import app.resource.LocalizedStrings
import app.reward.RewardItem
import app.ui.LabelUtils
import app.user.UserSession
import app.util.PrefLoader
import app.util.UiBinder
import widget.ButtonActor
import widget.DayViewBase
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.entities.BuyPackType
import cn.lorrolix.reward.RewardType
import cn.lorrolix.ui.commons.BatchFlyAnimation
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import app.ads.AdHelper
import packs.PackRewards
import ui.topbag.TopBagDialog

class BuyDialog(animateTopBag: Boolean) : TopBagDialog(animateTopBag) {

    /**
     * Loaded in initProperties; RemoveAdCallback replaces it with freshly loaded data after a
     * remove-ad purchase.
     */
    lateinit var profile: UserSession
    lateinit var table: Table
    lateinit var scrollPane: ScrollPane

    /**
     * Bound in initUI; first is an Image that enableTouch and disableTouch show and hide, and
     * third is the Group that hosts the scroll pane.
     */
    val view = BoardHelper(2)

    override fun getPageConfigPath(): String {
        return "ui/dialog/buy/buy_coin_dialog.xml"
    }

    override fun initProperties() {
        profile = GameDataStore.instance.loadUserData()
    }

    override fun initUI() {
        view.bindViews(this)
        table = Table()
        scrollPane = ScrollPane(table)
        // Horizontal scrolling is off and vertical scrolling stays on, so the rows scroll only up
        // and down.
        scrollPane.setScrollingDisabled(true, false)
        // The pane fills view.third exactly from its origin, so the table's visible area is that
        // group's size.
        scrollPane.setSize((view.third as Group).width, (view.third as Group).height)
        scrollPane.setPosition(0f, 0f)

        (view.third as Group).addActor(scrollPane)

        // Rows are built before the bags; no row touches mainBag until a purchase result comes
        // back.
        buildItems()

        spacing = 30f
        // mainBag is the target of the coin fly effect in onPurchaseResult, and it is the first
        // bag passed to GameConfig.arrange.
        mainBag = CoinItem(false)
        bags.add(mainBag)
        extraBag = SavingCoinItem(false)
        bags.add(extraBag)
        GameConfig.arrange(bagGroup, spacing, 0f, *bags.toTypedArray())
        // Centres the bag group horizontally within the dialog.
        bagGroup.x = (width - bagGroup.width) / 2f
        // Puts the bag group just above the screen's top edge, as layoutBags does; showTopBag then
        // drops it into view. The dialog is vertically centred, so its bottom is at
        // (screenHeight - height) / 2. For example, with screenHeight 1280 and height 800,
        // y = 240 + 800 = 1040.
        bagGroup.y = (GameConfig.stageHeight - height) / 2f + height
        addActor(bagGroup)

        showTopBag()
    }

    fun buildItems() {
        // Clearing first makes buildItems safe to call again, as SavingCoinLine does after a
        // successful buy; without it every row would be added twice.
        table.clear()

        // Reads the stored user again rather than the profile field, so the beginner check
        // reflects the latest saved state.
        val user = GameDataStore.instance.loadUserData().user

        // A null or zero beginner-pack value shows the beginner row; any other value, such as 1,
        // hides it.
        if (user.getBeginnerPack() == null || user.getBeginnerPack().toInt() == 0) {
            val beginnerPackLine = BeginnerPackLine()
            table.row()
            table.add(beginnerPackLine)
        }

        // The saving-coin offer needs level 14 and enough saved coins.
        val minCoinCount = GameDataStore.instance.passLevel
        if (minCoinCount >= 14
            && GameDataStore.instance.savingCoins >= BuyCoinType.savingCoin.count
        ) {
            table.row()
            val item = SavingCoinLine(BuyCoinType.savingCoin)
            table.add(item)
        }

        // The four packs are always added, in this fixed order.
        val apprentice = PackLine(BuyPackType.pack_apprentice)
        val pro = PackLine(BuyPackType.pack_pro)
        val master = PackLine(BuyPackType.pack_master)
        val champion = PackLine(BuyPackType.pack_champion)
        table.row()
        table.add(apprentice)
        table.row()
        table.add(pro)
        table.row()
        table.add(master)
        table.row()
        table.add(champion)

        // Any non-zero value hides both the remove-ad row and the VIP row.
        val onlineVip2 = VipChecker.getOnlineVip2()
        // Remove-ad and VIP rows appear only when onlineVip2 is 0. The remove-ad row also needs
        // AdHelper.isAdRemoved() to be false.
        if (onlineVip2 == 0) {
            if (!AdHelper.isAdRemoved()) {
                table.row()
                table.add(RemoveAdLine())
            }
            table.row()
            table.add(VipLine())
        }

        // Lines are added in reverse, so coins6 sits at the top and coins1 at the bottom.
        val coinLine1 = CoinLine(BuyCoinType.coins1)
        val coinLine2 = CoinLine(BuyCoinType.coins2)
        val coinLine3 = CoinLine(BuyCoinType.coins3)
        val coinLine4 = CoinLine(BuyCoinType.coins4)
        val coinLine5 = CoinLine(BuyCoinType.coins5)
        val coinLine6 = CoinLine(BuyCoinType.coins6)
        table.row()
        table.add(coinLine6)
        table.row()
        table.add(coinLine5)
        table.row()
        table.add(coinLine4)
        table.row()
        table.add(coinLine3)
        table.row()
        table.add(coinLine2)
        table.row()
        table.add(coinLine1)
    }

    /**
     * init sets priceText and then calls bindUI, which builds the children from a named layout,
     * then initUI, which looks them up. Subclasses override both and run inside this init before
     * their own initializers. That is why SavingCoinLine's view2 must stay a lateinit with no
     * initializer.
     */
    open inner class CoinLine(
        val coinType: BuyCoinType
    ) : DayViewBase() {

        lateinit var view: PresenterFactory
        val productId = coinType.produceId
        val imageName = coinType.imageName;
        val coinCount = coinType.count
        val priceText: String

        init {
            // The default text is "$" followed by the price, e.g. "$0.99" for a price of 0.99.
            priceText = GameConfig.formatPrice(productId, "$" + coinType.price)
            bindUI()
            initUI()
        }

        open fun bindUI() {
            UiBinder.bind(this, "buyCoinLine")
        }

        /**
         * The button is greyed and the dialog is locked before the request, and the billing
         * callback undoes this.
         */
        open fun purchase() {
            val billingCallback = object : LorroLixCallback {
                override fun callback(data: LorroLixCallback.CallbackData) {
                    // The billing callback may arrive on another thread; postRunnable moves the UI
                    // work onto the libGDX render thread.
                    Gdx.app.postRunnable {
                        (view.buttonView as ButtonActor).face.color = Color.WHITE
                        (view.buttonView as ButtonActor).touchable = Touchable.enabled
                        onPurchaseResult(this@BuyDialog,
                            data,
                            coinCount,
                            view.imageView as Image)
                        // Touch is restored here only on failure; on success the dialog stays
                        // locked when this block ends.
                        if (!data.result) {
                            enableTouch(this@BuyDialog)
                        }
                    }
                }
            }
            (view.buttonView as ButtonActor).face.color = Color.LIGHT_GRAY
            (view.buttonView as ButtonActor).touchable = Touchable.disabled
            disableTouch(this@BuyDialog)
            val billingService: BillingApi? = LorroLix.billingService
            if (billingService != null) {
                (billingService as BillingServiceImpl)
                    .requestPurchase(productId, billingCallback)
            }
        }

        open fun initUI() {
            view = PresenterFactory(0)
            view.bindActors(this)
            val drawable = GameAssets.instance.getDrawable(imageName)
            (view.imageView as Image).setDrawable(drawable)
            (view.labelView as Label).setText("" + coinCount)
            (view.buttonView as ButtonActor).setText(priceText)
            // popular is checked first, so a type flagged both popular and best shows the
            // most-popular label.
            if (coinType.popular) {
                (view.groupView as Group).setVisible(true)
                (view.extraView as Label)
                    .setText(LocalizedStrings.get2("vstring/label_most_popular"))
            } else if (coinType.best) {
                (view.groupView as Group).setVisible(true)
                (view.extraView as Label).setText(LocalizedStrings.get2("vstring/label_best_deal"))
            } else {
                (view.groupView as Group).setVisible(false)
            }
            (view.buttonView as ButtonActor).addListener(BuyButtonListener(this))
        }
    }

    open inner class PackLine(
        @JvmField val packType: BuyPackType
    ) : DayViewBase() {

        /**
         * Assigned in initUI, which the init block calls before it attaches the buy listener.
         */
        lateinit var pageView: ResultPanel
        /**
         * Exposes the outer dialog to BuyClickListener and PurchaseCallback.
         */
        @JvmField val dialog: BuyDialog = this@BuyDialog
        @JvmField val rewards: ArrayList<RewardItem>
        val priceText: String

        init {
            // Rewards must exist before initUI, because initUI reads them to fill the count
            // labels.
            rewards = createPackRewards(packType)
            this.priceText =
                GameConfig.formatPrice(packType.produceId, "$" + packType.price)
            bindUI()
            initUI()
            // Attached after initUI because pageView.buyButton is only assigned there.
            pageView.buyButton.addListener(BuyClickListener(this))
        }

        /**
         * The beginner pack takes its list from PackRewards. Each of the four paid packs builds
         * six items: coins, the four boosters and unlimited-life rewards. Any other type yields an
         * empty list.
         */
        private fun createPackRewards(bt: BuyPackType): ArrayList<RewardItem> {
            var rewardItems = arrayListOf<RewardItem>()
            when (bt) {
                BuyPackType.pack_beginner -> {
                    rewardItems = PackRewards.getBeginnerPackRewards()
                }
                BuyPackType.pack_apprentice -> {
                    rewardItems.add(RewardItem(RewardType.coin, 1000))
                    rewardItems.add(RewardItem(RewardType.boosterA, 3))
                    rewardItems.add(RewardItem(RewardType.boosterB, 3))
                    rewardItems.add(RewardItem(RewardType.boosterC, 3))
                    rewardItems.add(RewardItem(RewardType.boosterD, 3))
                    rewardItems.add(RewardItem(RewardType.unlimitedLife30Min, 2))
                }
                BuyPackType.pack_pro -> {
                    rewardItems.add(RewardItem(RewardType.coin, 2000))
                    rewardItems.add(RewardItem(RewardType.boosterA, 6))
                    rewardItems.add(RewardItem(RewardType.boosterB, 6))
                    rewardItems.add(RewardItem(RewardType.boosterC, 6))
                    rewardItems.add(RewardItem(RewardType.boosterD, 6))
                    rewardItems.add(RewardItem(RewardType.unlimitedLife30Min, 3))
                }
                BuyPackType.pack_master -> {
                    rewardItems.add(RewardItem(RewardType.coin, 4000))
                    rewardItems.add(RewardItem(RewardType.boosterA, 10))
                    rewardItems.add(RewardItem(RewardType.boosterB, 10))
                    rewardItems.add(RewardItem(RewardType.boosterC, 10))
                    rewardItems.add(RewardItem(RewardType.boosterD, 10))
                    rewardItems.add(RewardItem(RewardType.unlimitedLife30Min, 5))
                }
                BuyPackType.pack_champion -> {
                    rewardItems.add(RewardItem(RewardType.coin, 12000))
                    rewardItems.add(RewardItem(RewardType.boosterA, 15))
                    rewardItems.add(RewardItem(RewardType.boosterB, 15))
                    rewardItems.add(RewardItem(RewardType.boosterC, 15))
                    rewardItems.add(RewardItem(RewardType.boosterD, 15))
                    rewardItems.add(RewardItem(RewardType.unlimitedLife30Min, 10))
                }
                else -> {}
            }
            return rewardItems
        }

        open fun bindUI() {
            UiBinder.bind(this, "buyPackLine")
        }

        open fun purchase() {}

        /**
         * Every name looked up here must exist in the bound layout, otherwise the cast throws.
         */
        open fun initUI() {
            pageView = ResultPanel()
            pageView.boosterALabel = findActor("lblBoosterA") as Label
            pageView.boosterBLabel = findActor("lblBoosterB") as Label
            pageView.boosterCLabel = findActor("lblBoosterC") as Label
            pageView.boosterDLabel = findActor("lblBoosterD") as Label
            pageView.coinLabel = findActor("lblCoin") as Label
            pageView.livesLabel = findActor("lblLives") as Label
            pageView.buyButton = findActor("buy") as ButtonActor
            pageView.offLabel = findActor("offLabel") as Label
            pageView.tagLabel = findActor("tagLabel") as Label
            pageView.offGroup = findActor("offGroup") as Group
            pageView.tagGroup = findActor("tagGroup") as Group
            val titleGroup = findActor("titleGroup") as Group
            pageView.titleLabel = findActor("titleLabel") as Label
            pageView.titleLabel.setText(LocalizedStrings.get2(packType.nameKey))

            pageView.buyButton.setText(this.priceText)

            // Both badges start hidden; offGroup appears only when packType.off is non-null, and
            // tagGroup only when the pack is popular or best.
            pageView.tagGroup.setVisible(false)
            pageView.offGroup.setVisible(false)
            if (packType.off != null) {
                pageView.offGroup.setVisible(true)
                pageView.offLabel.setText(packType.off)
            }

            // Each label shows "x " followed by PackRewards.countOf for that reward type in this
            // pack's list.
            pageView.coinLabel
                .setText("x " + PackRewards.countOf(rewards, RewardType.coin))
            pageView.boosterALabel
                .setText("x " + PackRewards.countOf(rewards, RewardType.boosterA))
            pageView.boosterBLabel
                .setText("x " + PackRewards.countOf(rewards, RewardType.boosterB))
            pageView.boosterCLabel
                .setText("x " + PackRewards.countOf(rewards, RewardType.boosterC))
            pageView.boosterDLabel
                .setText("x " + PackRewards.countOf(rewards, RewardType.boosterD))
            pageView.livesLabel
                .setText("x " + PackRewards.countOf(rewards, RewardType.unlimitedLife30Min))

            if (packType.popular) {
                pageView.tagGroup.setVisible(true)
                pageView.tagLabel.setText(LocalizedStrings.get2("vstring/label_most_popular"))
            } else if (packType.best) {
                pageView.tagGroup.setVisible(true)
                pageView.tagLabel.setText(LocalizedStrings.get2("vstring/label_best_deal"))
            } else {
                pageView.tagGroup.setVisible(false)
            }
        }
    }

    /**
     * Uses its own layout and reward list, and its purchase goes to
     * BuyBeginnerPackDialog.grantBeginnerPack instead of the empty PackLine.purchase.
     */
    inner class BeginnerPackLine : PackLine(BuyPackType.pack_beginner) {
        override fun bindUI() {
            UiBinder.bind(this, "beginnerPackLine")
        }

        override fun purchase() {
            BuyBeginnerPackDialog.grantBeginnerPack()
        }

        override fun initUI() {
            super.initUI()
            // super.initUI hides the tag unless the type is popular or best; this forces it
            // visible whatever those flags are.
            pageView.tagGroup.setVisible(true)
        }
    }

    /**
     * Reuses CoinLine's price and coin setup, but draws its buy button and image from a second
     * binder, view2, over the same actors.
     */
    inner class SavingCoinLine(type: BuyCoinType) : CoinLine(type) {
        lateinit var view2: LayoutBinder

        /**
         * The remaining-time label is refreshed on every frame.
         */
        override fun act(delta: Float) {
            super.act(delta)
            (view2.countLabel as Label).setText(SavingCoinsManager.getInstance().remainingTime)
        }

        override fun bindUI() {
            UiBinder.bind(this, "buySavingCoinLine")
        }

        /**
         * Follows the CoinLine flow, but uses view2's button and image.
         */
        override fun purchase() {
            val billingCallback = object : LorroLixCallback {
                override fun callback(data: LorroLixCallback.CallbackData) {
                    Gdx.app.postRunnable {
                        view2.buyButton.face.color = Color.WHITE
                        view2.buyButton.touchable = Touchable.enabled
                        onPurchaseResult(this@BuyDialog,
                            data,
                            coinCount,
                            view2.image)
                        if (data.result) {
                            // Bought saved coins are reset before the list is rebuilt.
                            PrefLoader.save(GameDataStore.instance
                                .settingsPrefs, "savingCoins", 0, true)
                            // Rebuilding rereads level and savings and creates fresh rows, so this
                            // line is recreated rather than updated in place.
                            buildItems()
                        } else {
                            enableTouch(this@BuyDialog)
                        }
                    }
                }
            }
            view2.buyButton.face.color = Color.LIGHT_GRAY
            view2.buyButton.touchable = Touchable.disabled
            disableTouch(this@BuyDialog)
            val billingService: BillingApi? = LorroLix.billingService
            if (billingService != null) {
                (billingService as BillingServiceImpl)
                    .requestPurchase(productId, billingCallback)
            }
        }

        override fun initUI() {
            super.initUI()
            // Binds after super.initUI so that both binders see the actors created by the layout
            // "buySavingCoinLine".
            view2 = LayoutBinder(0)
            view2.bindActors(this)
        }
    }

    /**
     * Shows no price; its secondary button opens a dialog through ShowDialogListener.
     */
    inner class VipLine : DayViewBase() {
        lateinit var view: ActionHandler

        init {
            UiBinder.bind(this, "buyVipLine")
            view = ActionHandler(0)
            view.bindActors(this)
            (view.secondary as ButtonActor).addListener(ShowDialogListener(this))
        }
    }

    inner class RemoveAdLine : DayViewBase() {
        lateinit var view: LevelAdapter
        /**
         * Lets RemoveAdCallback, which receives only this line, reach the dialog's profile, touch
         * lock and actions.
         */
        @JvmField val dialog: BuyDialog = this@BuyDialog

        init {
            val bt = BuyCoinType.removeAd
            // Priced the same way as the coin lines, from BuyCoinType.removeAd.
            val priceText = GameConfig.formatPrice(bt.produceId, "$" + bt.price)
            UiBinder.bind(this, "removeAdLine")
            view = LevelAdapter(0)
            view.source = findActor("buy") as ButtonActor
            view.delegate = findActor("titleGroup") as Group
            (view.source as ButtonActor).setText(priceText)
            (view.source as ButtonActor).addListener(RemoveAdClickListener(this))
        }
    }

    companion object {

        /**
         * enableTouch and disableTouch are used as a pair: the overlay image is visible exactly
         * while dialog touches are blocked.
         */
        @JvmStatic
        fun enableTouch(dialog: BuyDialog) {
            (dialog.view.first as Image).setVisible(false)
            dialog.setCanTouch(true)
        }

        @JvmStatic
        fun disableTouch(dialog: BuyDialog) {
            (dialog.view.first as Image).setVisible(true)
            dialog.setCanTouch(false)
        }

        /**
         * On success the fly effect starts at the centre of the given image in stage coordinates.
         * For example, a 100 by 80 image uses local point (50, 40), converted to the stage. It
         * ends at mainBag's stage centre. The effect list from EffectPlayer sets the batch size,
         * each item runs OptionSelectListener, and the finish runs RefreshBagRunnable. A failure
         * only shows the failed message.
         */
        fun onPurchaseResult(
            dialog: BuyDialog, data: LorroLixCallback.CallbackData, coinCount: Int,
            image: Image
        ) {
            if (data.result) {
                val screenPos = image
                    .localToStageCoordinates(Vector2(image.width / 2, image.height / 2))
                val tarPos = dialog.mainBag.stageCenter
                val effects = EffectPlayer.coinEffectsFor(coinCount)
                val effect = BatchFlyAnimation(effects.size)
                    .setIntervalTime(0.1f).setMoveTime(0.3f)
                effect.setStartVec(screenPos)
                effect.setEndVec(tarPos)
                effect.setPerRunnable(OptionSelectListener(dialog, effects))
                effect.setFinishRunnable(RefreshBagRunnable(dialog))
                effect.start(dialog.stage)
                LabelUtils.create(LocalizedStrings.get2("vstring/msg_buy_succeed")).show(dialog.stage)
            } else {
                LabelUtils.create(LocalizedStrings.get2("vstring/msg_buy_failed"))
                    .showOn(dialog.stage)
            }
        }
    }
}
