/*
 * Shows a subscription offer with weekly, monthly and yearly plans, links to the terms, privacy
 * and subscription-management pages, and a restore-purchases control. The prices must be filled in
 * initProperties before initUI reads them. initUI looks up the layout's actors by name into a
 * ShopPanel2 holder and builds the scrolling description. postProcessUI then lays the groups out
 * against the stage, and bindListeners wires the actors it found. A plan tap calls buy, which sets
 * purchasing and hands a VipPurchaseCallback to the billing service; until that callback clears
 * the flag, the plan, link and close handlers return early.
 */
package app.buy

import app.api.ApiConfig
import app.util.ActorEffects
import app.util.Logger
import app.common.RemoteConfig
import app.util.SoundPlayer
import effects.EffectPlayer
import assets.GameAssets
import app.board2.ShopPanel2
import app.gamedata.GameDataStore
import app.gamedata.VipChecker
import app.gamedata.TimeRewardManager
import app.resource.LocalizedStrings
import app.user.UserSession
import widget.ButtonActor
import app.ui.LabelUtils
import config.GameConfig
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.frame.EUIDialog
import cn.lorrolix.frame.GameHolder
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix

class BuyVipDialog() : EUIDialog() {
    constructor(mode: Int) : this() {

    }

    /**
     * Holds the actors found in initUI under names unlike their layout names: frameImage is the
     * weekly plan, yesButton the monthly and noButton the yearly, titleLabel the privacy link and
     * messageLabel the terms link.
     */
    lateinit var views: ShopPanel2

    /**
     * Loaded in initProperties and dereferenced with !! in saveVip, so it must be set before a
     * purchase succeeds.
     */
    var gameUser: UserSession? = null
    /**
     * Localized price texts set in initProperties and used by initUI for the button texts and
     * description placeholders; as lateinit values, reading them before initProperties throws.
     */
    lateinit var weeklyPrice: String
    lateinit var monthlyPrice: String
    lateinit var yearlyPrice: String

    lateinit var scrollPane: ScrollPane
    lateinit var scrollContent: Group

    /**
     * True from buy until VipPurchaseCallback finishes, so only one purchase flow is started at a
     * time and the dialog cannot be closed meanwhile.
     */
    var purchasing: Boolean = false

    /**
     * Records whether the banner background was showing when the dialog opened, so hide can
     * restore it.
     */
    var showBanner = false
    /**
     * When false, initUI hides leftGroup and shifts overlayGroup down.
     */
    var fullLayout = false

    /**
     * The current banner state is read before the banner is hidden; reversing these steps would
     * make hide always restore a hidden banner.
     */
    init {
        showBanner = false
        fullLayout = true
        fullLayout = false
        showBanner = GameHolder.get().isShowBannerBg()
        app.ads.AdHelper.showBanner(false)

    }

    /**
     * Each plan handler plays the click sound and starts the matching subscription; the link
     * handlers open a remote-config URL only if EffectPlayer.isValidUrl accepts it, otherwise a
     * tap only plays the sound.
     */
    override fun bindListeners() {
        views.frameImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) {
                    return
                }
                SoundPlayer.play("common/sound.button.click")
                buy(BuyCoinType.weekly)
            }
        })

        views.yesButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) {
                    return
                }
                SoundPlayer.play("common/sound.button.click")
                buy(BuyCoinType.monthly)
            }
        })

        views.noButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) {
                    return
                }
                SoundPlayer.play("common/sound.button.click")
                buy(BuyCoinType.yearly)
            }
        })

        views.messageLabel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) {
                    return
                }
                SoundPlayer.play("common/sound.button.click")
                val url = RemoteConfig.getInstance().getString("terms_of_use_url")
                if (EffectPlayer.isValidUrl(url)) {
                    Gdx.net.openURI(url)
                }
            }
        })

        views.titleLabel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (purchasing) {
                    return
                }
                SoundPlayer.play("common/sound.button.click")
                val url = RemoteConfig.getInstance().getString("privacy_policy_url")
                if (EffectPlayer.isValidUrl(url)) {
                    Gdx.net.openURI(url)
                }
            }
        })

        // These two handlers do not check purchasing, so they still respond during a purchase.
        views.stepLabel.addListener(RestorePurchasesListener())

        views.timeLabel.addListener(ManageSubsListener())
    }

    /**
     * Close does nothing while purchasing is set, which keeps the dialog on stage until
     * VipPurchaseCallback has updated it.
     */
    override fun bindCommonListeners() {
        bindClickListener(close, object : Runnable {
            override fun run() {
                if (purchasing) {
                    return
                }

                SoundPlayer.play("common/sound.panel.out")
                hide(closeCallback)
            }
        })
    }

    /**
     * Shows the loading image and sets purchasing before launching the flow for the type's product
     * id; VipPurchaseCallback hides the image and clears the flag when the result arrives.
     */
    fun buy(type: BuyCoinType) {
        Logger.d("buy() - type=$type")
        val purchaseCallback = VipPurchaseCallback(this)
        views.iconImage.isVisible = true
        purchasing = true

        LorroLix.billingService?.launchSubscriptionPurchaseFlow(type.produceId, purchaseCallback)
    }

    /**
     * Grants the local VIP effects (savingCoin count 5500, rewardVersion 3, banner hidden), then
     * reports VIP status 1 for the user's id to the server, only when the user is logged in.
     */
    fun saveVip() {
        Logger.d("saveVip()")
        VipChecker.getInstance()
        BuyCoinType.savingCoin.count = 5500
        TimeRewardManager.rewardVersion = 3
        app.ads.AdHelper.showBanner(false)
        if (gameUser!!.isLogined()) {
            Logger.d("saveVip - gameUser.isLogined()")
            ApiConfig.userService.setVip(gameUser!!.user.getId(), 1, VipSaveCallback())
        }
    }

    override fun getPageConfigPath(): String? {
        return "ui/dialog/buy/buy_vip_dialog.xml"
    }

    /**
     * The banner returns only if ads are not removed and it showed when the dialog opened; the
     * sequence fades out over 0.2 s, runs the callback, then removes the dialog from the stage.
     */
    override fun hide(runnable: Runnable?) {
        app.ads.AdHelper.showBanner(if (app.ads.AdHelper.isAdRemoved()) false else showBanner)
        addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.run(HideCallback(runnable)), Actions.removeActor()))
    }

    /**
     * Lets a null close callback pass through the action sequence without running anything.
     */
    class HideCallback(protected var callback: Runnable?) : Runnable {
        override fun run() {
            if(callback!=null){
                callback!!.run()
            }
        }
    }

    /**
     * Each price request passes the product id and a dollar string built from the type's price, so
     * a price of 4.99 gives "$4.99".
     */
    override fun initProperties() {
        gameUser = GameDataStore.getInstance().loadUserData()

        var coinType = BuyCoinType.weekly
        weeklyPrice = GameConfig.getLocalizedPrice(coinType.produceId, "$" + coinType.price)
        coinType = BuyCoinType.monthly
        monthlyPrice = GameConfig.getLocalizedPrice(coinType.produceId, "$" + coinType.price)
        coinType = BuyCoinType.yearly
        yearlyPrice = GameConfig.getLocalizedPrice(coinType.produceId, "$" + coinType.price)
    }

    /**
     * Actors are found by their names in the layout file returned by getPageConfigPath.
     */
    override fun initUI() {
        views = ShopPanel2()

        views.titleLabel = findActor<Label>("privacyPolicy")
        views.messageLabel = findActor<Label>("termsOfUse")
        views.yesButton = findActor<ButtonActor>("month")
        views.noButton = findActor<ButtonActor>("year")
        views.hintLabel = findActor<Label>("descLabel")
        val monthOrigLabel = findActor<Label>("monthOrigLabel")
        val yearOrigLabel = findActor<Label>("yearOrigLabel")

        views.topGroup = findActor<Group>("bottomGroup")
        views.middleGroup = findActor<Group>("buttonGroup")
        views.bottomGroup = findActor<Group>("descGroup")
        val coinGroup = findActor<Group>("infoGroup")
        val leftGroup = findActor<Group>("manageGroup")
        val manageSubsGroup = findActor<Group>("manageSubsGroup")
        val leftPromotionGroup = findActor<Group>("monthGroup")
        views.leftGroup = findActor<Group>("monthYearGroup")
        val restoreGroup = findActor<Group>("restoreGroup")
        views.rightGroup = findActor<Group>("resultGroup")
        views.overlayGroup = findActor<Group>("weekGroup")
        val rightPromotionGroup = findActor<Group>("yearGroup")

        views.bgImage = findActor<Image>("descBg")
        views.iconImage = findActor<Image>("loading")

        views.frameImage = findActor<Image>("week")

        val close = findActor<ImageButton>("close")

        val success = findActor<Label>("infoLabel")

        views.scoreLabel = findActor<Label>("lb_removeAd")
        views.timeLabel = findActor<Label>("manageSubs")
        views.stepLabel = findActor<Label>("restorePurchases")
        views.coinLabel = findActor<Label>("weekInfoLabel")

        // Enabling markup changes the font's shared data, so it affects every label drawn with
        // that font.
        views.scoreLabel.getStyle().font.getData().markupEnabled = true

        views.coinLabel.setText(LocalizedStrings.format("vstring/vip_free_trial", weeklyPrice))
        views.yesButton.setText(monthlyPrice + "/" + LocalizedStrings.get("vstring/vip_1_month"))
        views.noButton.setText(yearlyPrice + "/" + LocalizedStrings.get("vstring/vip_1_year"))
        // The remote template's placeholders {0}, {1} and {2} get the weekly, monthly and yearly
        // prices, and {3} gets a store name chosen by platform; the !! throws if the key returns
        // null.
        val descTextKey = "sub_description"
        var descText = RemoteConfig.getInstance().getString(descTextKey)
        descText = descText!!.replace("{0}", weeklyPrice)
        descText = descText!!.replace("{1}", monthlyPrice)
        descText = descText!!.replace("{2}", yearlyPrice)
        descText = descText!!.replace("{3}", if (LorroLix.platform == LorroLix.Platform.ios) "iTunes" else "Google")
        views.hintLabel.setText(descText)
        // The label is 20 taller than its text, and this height sizes the scroll content below.
        views.hintLabel.setHeight(views.hintLabel.getPrefHeight() + 20)

        if (!fullLayout) {
            views.leftGroup.setVisible(false)
            views.overlayGroup.moveBy(0f, -50f)
        }

        // A user already VIP online sees the result group in place of the purchase buttons, the
        // same swap VipPurchaseCallback makes on success.
        if (VipChecker.getOnlineVip2() == 1) {
            views.middleGroup.isVisible = false
            views.rightGroup.isVisible = true
        }

        // The description sits centered in a content group of its own size; the pane scrolls it
        // only vertically, with overscroll allowed only vertically.
        scrollContent = Group()
        scrollContent.setSize(views.hintLabel.getWidth(), views.hintLabel.getHeight())
        scrollContent.addActor(views.hintLabel)
        views.hintLabel.setPosition(scrollContent.getWidth() / 2, scrollContent.getHeight() / 2, Align.center)

        val pdScrollPane = ScrollPane.ScrollPaneStyle()
        pdScrollPane.vScroll = GameAssets.getInstance().getDrawable("interface/scrollBg")
        pdScrollPane.vScrollKnob = GameAssets.getInstance().getDrawable("interface/scrollKnob")
        scrollPane = ScrollPane(scrollContent, pdScrollPane)
        scrollPane.setFadeScrollBars(false)
        scrollPane.setScrollingDisabled(true, false)
        scrollPane.setOverscroll(false, true)
        scrollPane.setupOverscroll(30f, 30f, 200f)
        // Sized to bottomGroup for now; postProcessUI resets the height after bottomGroup is
        // re-laid out.
        scrollPane.setSize(views.bottomGroup.getWidth(), views.bottomGroup.getHeight())
        views.bottomGroup.addActor(scrollPane)
    }

    /**
     * Relies on scrollPane from initUI. bottomGroup is stretched from the top of topGroup to the
     * bottom of middleGroup, e.g. a topGroup top at 300 and a middleGroup y of 900 give a height
     * of 600, which is copied to the background and the scroll pane.
     */
    override fun postProcessUI() {
        ActorEffects.align(close, stage, 18)

        ActorEffects.align(views.topGroup, stage, 4)

        views.bottomGroup.setY(views.topGroup.getY(Align.top))

        views.bottomGroup.setHeight(views.middleGroup.getY() - views.bottomGroup.getY())
        views.bgImage.setHeight(views.bottomGroup.getHeight())

        scrollPane.setHeight(views.bottomGroup.getHeight())
    }

    /**
     * Starts transparent and fades in over 0.2 s, matching the fade-out in hide.
     */
    override fun show() {
        color = Color.CLEAR
        addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f)))
    }

    /**
     * Disables touch on the whole dialog, waits 1 s, then shows the succeeded message and enables
     * touch again; touchable and addAction here act on the enclosing dialog.
     */
    protected inner class RestorePurchasesListener : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            touchable = Touchable.disabled
            addAction(Actions.delay(1f, Actions.run(RestoreDoneRunnable())))
        }

        protected inner class RestoreDoneRunnable : Runnable {
            override fun run() {
                val dialog = LabelUtils.createMessageDialog(LocalizedStrings.get("vstring/msg_oper_succeed"))
                dialog.show(stage)
                touchable = Touchable.enabled
            }
        }
    }

    /**
     * Opens the remote-config manage-subscriptions URL when it is valid.
     */
    protected class ManageSubsListener : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            val url = RemoteConfig.getInstance().getString("manage_subs_url")
            if (EffectPlayer.isValidUrl(url)) {
                Gdx.net.openURI(url)
            }
        }
    }

    companion object {
        val MODE_DEFAULT = 0
    }
}
