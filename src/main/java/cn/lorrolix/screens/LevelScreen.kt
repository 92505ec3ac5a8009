/*
 * Shows one scrollable map section of 50 levels, builds its level nodes, avatar and side buttons,
 * and runs a chain of start-up popups before the player picks a level. initProperties works out
 * the section and level range from the stored pass level or a requested positionLevel.
 * initScreenUIs then binds the layout, builds a MapPage for that range, places the avatar and
 * scroll position, hides the side buttons and, after one second, starts checkShowDialogChain.
 * Switching sections never rebuilds in place: it reopens LevelScreen with a new positionLevel,
 * either from a door button or by holding a drag at a scroll edge for TOUCH_TIME.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.EUIDialog
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.enums.LevelState
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.reward.RewardType

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Array
import com.lorrolix.common.LorroLix

import config.GameConfig

import app.ui.dailychallenge.DailyChallengeDialog
import app.ui.dailychallenge.DailyCheckinDialog

import app.gamedata.GameDataStore
import app.gamedata.VipChecker
import app.gamedata.WeeklyCountdown

import app.dialog.CommonReward2Dialog
import app.dialog.CommonRewardDialog
import dialogs.MoreGamesDialog
import app.dialog.SettingDialog

import effects.EffectPlayer

import flow.ActionCallback
import flow.ActionChain
import flow.Step

import guide.GuideManager

import app.resource.LocalizedStrings

import app.items.BaseItem
import app.items.CoinItem
import app.items.LifeItem
import app.items.StarItem

import widget.SpineActor

import java.util.ArrayList
import java.util.HashMap

import app.ads.AdHelper

import layout.ScreenUi

import app.dialog2.LotteryDialog
import app.dialog2.LuckyPackDialog
import app.dialog2.PassConditionDialog
import app.dialog2.SelectSectionDialog
import app.dialog2.WinStreakDialog

import app.reward.RewardItem

import app.user.UserSession

import app.buy.BuyBeginnerPackDialog
import app.buy.BuySavingCoinsDialog
import app.buy.BuyVipDialog
import app.buy.RemoveAdBuyDialog

import app.util.ActorEffects
import app.util.PrefLoader
import app.util.SoundPlayer
import app.util.UiBinder

import app.time.Clock

import app.util.StringUtils

import app.ui.menu.BaseButton
import app.ui.menu.BeginnerPackButton
import app.ui.menu.DailyChallengeButton
import app.ui.menu.DailyCheckInButton
import widgets.FreeCoinsButton
import app.ui.menu.HeadAvatar
import app.ui.menu.LevelNode
import app.ui.menu.LockableButton
import app.ui.menu.MoreGamesButton
import app.ui.menu.RoomButton
import app.ui.menu.SavingCoinsButton
import app.ui.menu.WinStreakButton

/**
 * Context values such as positionLevel arrive through setContextMap and are read by
 * initProperties, so one instance shows exactly one section for its whole life.
 */
class LevelScreen(game: VGame) : VScreen(game) {

    companion object {
        /**
         * Levels per section: section n covers levels (n-1)*50+1 through n*50, so section 4 holds
         * 151 to 200.
         */
        const val PAGE_SIZE = 50
        const val REWARD_SIZE = 25
        /**
         * Keys of the context map read by setContextMap. positionLevel selects which section opens
         * and which node the view is scrolled to; loadNextPage, loadPrevPage and the reward walk
         * set it when they reopen this screen.
         */
        const val key_positionLevel = "positionLevel"
        const val key_autoMoveToNextLevel = "autoMoveToNextLevel"
        const val key_autoOpenChallengeDialog = "autoOpenChallengeDialog" //自动打开挑战双窗口
        const val key_autoMoveToNextChallenge = "autoMoveToNextChallenge" //自动请求下一个挑战
        /**
         * hold time in ms at the page edge before the section is switched
         */
        private val TOUCH_TIME = 500L
    }

    /**
     * Layout file of the current section, chosen in initProperties from a cycle of seven map
     * layouts.
     */
    private lateinit var mapUiFilePath: String
    lateinit var contentGroup: Group
    lateinit var page: MapPage
    /**
     * Section shown now, counted from 1; openedSections is the highest section the player may
     * reach by dragging.
     */
    private var currentSection = 0
    private var totalSections = 0
    lateinit var pane: ScrollPane
    private var openedSections = 0
    /**
     * Level requested through setContextMap; 0 means none, and the section then follows passLevel.
     */
    private var positionLevel = 0
    /**
     * First and last level of this section, both inclusive; the section that reaches 7260 is cut
     * off there.
     */
    private var startLevel = 0
    private var endLevel = 0

    var ui = ScreenUi()
    lateinit var headGroup: Group

    lateinit var btnWinStreak: WinStreakButton
    lateinit var btnFreeCoins: BaseButton
    lateinit var btnBeginnerPack : BaseButton
    lateinit var btnNoAds: BaseButton
    lateinit var btnVip : BaseButton
    lateinit var btnMoreGames : MoreGamesButton

    lateinit var btnDailyChallenge: LockableButton
    lateinit var btnDailyCheckIn: LockableButton
    lateinit var btnSavingCoins: LockableButton
    lateinit var btnRoom : LockableButton
    lateinit var btnLeaderboard: LockableButton

    lateinit var itemsGroup : Group
    lateinit var myCoinItem : BaseItem
    lateinit var myLifeItem : BaseItem
    lateinit var myStarItem : BaseItem

    /**
     * False while the side buttons are hidden, so back() does nothing while a dialog or an
     * animation owns the screen.
     */
    open var canBack = true

    /**
     * Contents of the two reward groups on the page, built in initProperties: 200 coins and one
     * random booster each.
     */
    lateinit var rewards1 : MutableList<RewardItem>
    lateinit var rewards2 : MutableList<RewardItem>

    private var autoMoveToNextLevel : Boolean = false
    private var autoOpenChallengeDialog : Boolean = false
    private var autoMoveToNextChallenge : Boolean = false
    /**
     * Highest passed level, clamped to 7260 in initProperties.
     */
    private var passLevel : Int = 0
    lateinit var gameUser: UserSession

    /**
     * Popup chain; checkShowDialogChain clears and refills it each time it runs.
     */
    var chain : ActionChain = ActionChain()

    /**
     * Builds the MapPage for startLevel..endLevel and centres it horizontally. It inserts the page
     * behind every other child of contentGroup and gives contentGroup the page height, so the pane
     * can scroll over the whole page.
     */
    private fun initLevels(){
        page = MapPage(startLevel,endLevel,mapUiFilePath)
        page.setPosition(contentGroup.width/2 - page.width/2,0f)
        contentGroup.addActorAt(0,page)
        contentGroup.setHeight(page!!.height)

        // startLevel+24 is the 25th level of the page, e.g. 175 on a page starting at 151. A
        // reward group the player has already passed is hidden, except while an automatic move is
        // pending, because autoMoveToNextLevel then walks the avatar to that group and hides it
        // itself.
        if(passLevel>= startLevel+24 && !needAutoMoveToNextLevel()){
            page.rewardGroup1.isVisible = false
        }
        if(passLevel>= endLevel && !needAutoMoveToNextLevel()){
            page.rewardGroup2.isVisible = false
        }
    }

    /**
     * Puts the avatar on the node of the next level to play. While an automatic move is pending it
     * goes on positionLevel instead, so the walk starts from the level just passed. When that
     * level is not on this page nothing is created and headGroup stays uninitialised, which
     * CheckAutoMoveToNextLevel tests for.
     */
    private fun positionHead(){
        var nexLevel = passLevel+1
        if(nexLevel>7260) nexLevel = 7260

        if(needAutoMoveToNextLevel()){
            nexLevel = positionLevel
        }

        if(nexLevel<startLevel || nexLevel>endLevel) return
        var vec : Vector2? = null
        var nexLevelNode = contentGroup.findActor<Actor>("level" + nexLevel)
        vec = nexLevelNode.localToAscendantCoordinates(contentGroup,Vector2(0f,0f))

        if(vec!=null){
            headGroup = HeadAvatar(gameUser)
            // Touch is disabled on the avatar so taps fall through to the level node beneath it;
            // the action below bobs it 12 units up and back once a second, forever.
            headGroup.touchable = Touchable.disabled
            headGroup.setPosition(vec!!.x,vec!!.y)
            headGroup.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0f,12f,0.5f),Actions.moveBy(0f,-12f,0.5f))))
            contentGroup.addActor(headGroup)
        }
    }

    /**
     * Scrolls the pane toward the target level's node: positionLevel when set, otherwise the level
     * after passLevel capped at 7260. The work is deferred 0.05 s through an action on the pane,
     * so the node's stage coordinates are read on a later frame. If the node is not on this page
     * the vector stays (0,0) and scrollY becomes half the stage height.
     */
    private fun positionY(){
        pane.addAction(Actions.delay(0.05f, Actions.run {
            var v : Vector2 = Vector2(0f, 0f)
            var levelNode : Actor? = null
            val nexLevel :Int
            if (positionLevel>0) nexLevel=positionLevel
            else{
                var nl = passLevel+1
                if(nl>7260) nl = 7260
                nexLevel=nl
            }
            levelNode = contentGroup.findActor("level" + nexLevel)
            v = levelNode?.localToStageCoordinates(Vector2())?:v
            val scrollY =  stage.height / 2 - v!!.y
            pane.scrollY = scrollY
            // updateVisualScroll makes the visual position jump to scrollY at once, so checks
            // based on visualScrollPercentY see the new value straight away.
            pane.updateVisualScroll()
        }))
    }

    /**
     * Creates the node for one level, with its state taken from a comparison with passLevel: above
     * passLevel+1 is locked, equal is current, below is passed. With passLevel 120, level 121 is
     * current, 122 is locked and 100 is passed. Only passed levels show stars, read from the
     * stored record, or 3 when there is no record.
     */
    private fun getLevelHead(level: Int) : LevelNode{
        var record = GameDataStore.getInstance().loadLevelRecord(level)
        var state = LevelState.hasPass
        var stars = 0
        if(level> passLevel+1){
            state = LevelState.lock
        }else if(level== passLevel+1){
            state = LevelState.current
        }else{
            state = LevelState.hasPass
            stars = (record?.stars?:3).toInt()
        }
        var node = LevelNode(level,level,stars,state)
        // Locked nodes get no click handler unless GameConfig.unlockAllLevels is set. A click
        // hides the side buttons before a dialog opens, and that dialog's close callback shows
        // them again.
        if(GameConfig.unlockAllLevels || state == LevelState.hasPass || state==LevelState.current){
            node.addListener(object : ClickListener(){
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    hiddenButtons()
                    checkShowPassConditionDialog(level)
                }
            })
        }
        return node
    }

    /**
     * On a weekend with the weekly feature unlocked, the first click on the next level to play
     * opens the win-streak dialog instead of the normal one. It then stores firstTimeOpenWinStreak
     * as false, so later clicks take the normal path. Every other case opens the pass-condition
     * dialog.
     */
    private fun checkShowPassConditionDialog(level: Int) {
        if (WeeklyCountdown.isFeatureUnlocked()) {
            if (WeeklyCountdown.isWeekendDay()) {
                val firstTimeOpenWinStreak: Boolean = PrefLoader.getBoolean(WeeklyCountdown.getInstance().prefs, "firstTimeOpenWinStreak", true)
                if (firstTimeOpenWinStreak && GameDataStore.getInstance().getNextLevel()==level&&passLevel<7260) {
                    showWinStreakDialog(level)
                    PrefLoader.putBoolean(WeeklyCountdown.getInstance().prefs, "firstTimeOpenWinStreak", false, true)
                    return
                }
            }
        }

        showPassConditionDialog(level)
    }

    /**
     * Called every frame from afterRender while a drag flag is set. Once the drag has been held at
     * the matching edge for TOUCH_TIME (500 ms), the state is reset before loading, so the
     * progress UI disappears and afterRender stops calling here. Percent 0 loads the next section,
     * percent 1 the previous one.
     */
    private fun checkLoadNextOrPrevPage() {
        if (dragedDown && touchTime > 0 && Clock.currentTimeMillis()- touchTime >= TOUCH_TIME && pane.visualScrollPercentY == 0f) {
            resetDragState()
            loadNextPage()
        } else if (dragedUp && touchTime > 0 && Clock.currentTimeMillis()- touchTime >= TOUCH_TIME && pane.visualScrollPercentY == 1f) {
            resetDragState()
            loadPrevPage()
        }
    }

    override fun back() {
        if(canBack){
            SoundPlayer.playSound("common/sound.button.click")
            game.goScreen(MenuScreen::class.java)
        }
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    override fun initBatch(): Batch {
        return PolygonSpriteBatch(10000)
    }

    /**
     * Wires the location, win-streak, shop, settings and more-games buttons and the pane's drag
     * handling. It reads buttons created in initScreenUIs, so it must run after that method.
     */
    override fun bindListeners(){
        ui.btnLocation.addListener(object : ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                // The section picker opens on currentSection, and the buttons come back only when
                // it closes.
                val dialog = SelectSectionDialog(currentSection).build() as SelectSectionDialog
                dialog.setCloseCallback(Runnable {
                    showButtons()
                })
            }
        })
        btnWinStreak.addListener(object : ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                // Tips from this button are anchored at its right edge, half-way up, in stage
                // coordinates.
                var vec = btnWinStreak.localToStageCoordinates(Vector2(btnWinStreak.width,btnWinStreak.height/2))

                if(WeeklyCountdown.isFeatureUnlocked()){
                    hiddenButtons()
                    val next = GameDataStore.getInstance().getNextLevel();
                    // A next level above 7260 opens no dialog and only shows the coming-soon tip.
                    if(next <= 7260){
                        showWinStreakDialog(next);
                    }else {
                        EffectPlayer.showTip(LocalizedStrings.get("vstring/label_comingsoon"),vec.x,vec.y,16,getStage())
                    }
                }else{
                    EffectPlayer.showTip(LocalizedStrings.format("vstring/msg_unlock_level", 16),vec.x,vec.y,16,getStage())
                }
            }
        })
        // Free coins needs a rewarded video to be ready; otherwise only a tip is shown and the
        // buttons are not hidden.
        btnFreeCoins.clickAction = Runnable {
            if(AdHelper.isRewardedVideoReady()){
                hiddenButtons()
                showLotteryDialog()
            }else{
                val vec = btnFreeCoins.localToStageCoordinates(Vector2(btnFreeCoins.width/2,btnFreeCoins.height))
                EffectPlayer.showTip(LocalizedStrings.get("vstring/ad_no_ad_available"),vec.x,vec.y,16,getStage())
            }
        }
        btnBeginnerPack.clickAction = Runnable {
            hiddenButtons()
            val dialog = BuyBeginnerPackDialog().build() as BuyBeginnerPackDialog
            dialog.setCloseCallback(Runnable {
                showButtons()
            })

        }
        btnNoAds.clickAction = Runnable {
            hiddenButtons()
            val dialog = RemoveAdBuyDialog().build() as RemoveAdBuyDialog
            dialog.setCloseCallback(Runnable {
                showButtons()
            })
        }
        btnVip.clickAction = Runnable {
            hiddenButtons()
            val dialog =BuyVipDialog(0).build() as BuyVipDialog
            dialog.setCloseCallback(Runnable {
                showButtons()
            })
        }
        ui.setting.addListener(object : ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                hiddenButtons()
                val dialog = Runnable {
                    showButtons()
                }
                SoundPlayer.playSound("common/sound.panel.in")
                (SettingDialog().build() as SettingDialog).setCloseCallback(dialog)
            }
        })
        //加载下一个更多游戏窗口
        btnMoreGames.addListener(object : ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                // When the dialog closes, the promo image on the button is shown or hidden from a
                // stored flag that defaults to true, and then the buttons return.
                val dialog = (MoreGamesDialog().build() as MoreGamesDialog).setCloseCallback(Runnable {
                    val firstTime = GameDataStore.getInstance().getBoolean("newGame_DominoWings", true)
                    (btnMoreGames.promoView.promoImage as Image).setVisible(firstTime)
                    showButtons()
                })
            }
        })
        // a fling in the middle of the page releases the touch focus
        pane.addCaptureListener(object : ActorGestureListener(){
            override fun fling(event: InputEvent?, x: Float, y: Float, button: Int) {
                if(pane.visualScrollPercentY>0 && pane.visualScrollPercentY<1){
                    pane.cancelTouchFocus()
                }

            }
        })
        // dragging at the top or bottom edge switches to the neighbouring section
        pane.addListener(object : InputListener(){
            // Returning true claims the touch, so this listener also receives the drag and touchUp
            // events that follow.
            override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                return true
            }

            override fun touchDragged(event: InputEvent?, x: Float, y: Float, pointer: Int) {
                // In a libGDX ScrollPane scrollY 0 is the top, so percent 1 means scrolled to the
                // bottom. A drag there from section 2 or later arms the previous-section timer
                // once, labels it with section currentSection-1 and shows the progress group low
                // on the screen.
                if (pane.visualScrollPercentY == 1f && currentSection > 1) {
                    if (!dragedUp) {//top up to load previous section
                        dragedUp = true
                        touchTime = Clock.currentTimeMillis()

                        ui.progressGroup.isVisible = true
                        ui.progressGroup.setY(300f)
                        ui.progressLabel.setText(LocalizedStrings.get("vstring/label_section") + " " + (currentSection - 1))
                    }
                } else if (pane.visualScrollPercentY == 0f && currentSection < openedSections && !dragedDown) {
                    dragedDown = true
                    touchTime = Clock.currentTimeMillis()
                    ui.progressGroup.isVisible = true
                    ui.progressGroup.setY(stage.height - 400)
                    ui.progressLabel.setText(LocalizedStrings.get("vstring/label_section") + " " + (currentSection + 1))
                }
            }

            // Lifting the finger before TOUCH_TIME has passed cancels the switch.
            override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
                resetDragState()
            }
        })
    }

    /**
     * Time in ms at which a drag armed the edge timer, 0 when idle; dragedDown and dragedUp tell
     * which edge is armed.
     */
    private var touchTime : Long=0;
    private var dragedDown=false;
    private var dragedUp = false;
    /**
     * Each frame, while a timer is armed and the pane is still at that edge, the progress bar
     * shows the elapsed milliseconds. Its maximum is 500, the same as TOUCH_TIME, so 320 ms after
     * arming the bar stands at 320/500 and it is full just as the switch fires. Leaving the edge
     * cancels everything.
     */
    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        if(dragedUp){
            if(pane.visualScrollPercentY==1f){
                val time = Clock.currentTimeMillis()- touchTime
                ui.progressBar.setProgress(time.toFloat())
                checkLoadNextOrPrevPage()
            }else{
                resetDragState()
            }
        }else if(dragedDown){
            if(pane.visualScrollPercentY==0f){
                val time = Clock.currentTimeMillis()- touchTime
                ui.progressBar.setProgress(time.toFloat())
                checkLoadNextOrPrevPage()
            }else{
                resetDragState()
            }
        }
    }

    /**
     * Works out the section state from the stored user. openedSections is passLevel/50+1, so
     * passLevel 120 opens 3 sections; unlockAllLevels opens all 146, and the count never goes
     * above 146.
     */
    override fun initProperties(){
        gameUser = GameDataStore.getInstance().loadUserData()
        //获取已经闯过的最高关卡
        passLevel = Math.min(gameUser.user.passLevel.toInt(), 7260)
        totalSections = 146
        openedSections = passLevel / PAGE_SIZE + 1
        if (GameConfig.unlockAllLevels) {
            openedSections = 146
        }
        if (openedSections > 146) openedSections = 146
        // A requested positionLevel picks its own section: (151-1)/50+1 = 4 and (150-1)/50+1 = 3.
        // Without one, passLevel/50+1 picks the section of the next level to play: passLevel 150
        // gives section 4, which holds level 151.
        if (positionLevel != 0 && positionLevel <= 7260) {
            currentSection = (positionLevel - 1) / PAGE_SIZE + 1
        } else {
            currentSection = passLevel / PAGE_SIZE + 1
        }
        currentSection = Math.min(currentSection, 146)

        // Section 4 spans 151..200. Section 146 starts at 7251 and its end is clamped to 7260, so
        // that page has only ten levels.
        startLevel = (currentSection - 1) * PAGE_SIZE + 1
        endLevel = MathUtils.clamp(currentSection * PAGE_SIZE, 1, 7260)

        // Layouts repeat every seven sections: section 8 gives (8-1)%7+1 = 1, the same file as
        // section 1.
        mapUiFilePath = StringUtils.join("ui/map/map", (currentSection - 1) % 7 + 1, "_1.xml")

        // Each reward group gets 200 coins plus one of the four boosters. The booster is drawn
        // separately for each group, so both groups can hold the same one.
        val boosters = Array<RewardType>()
        boosters.add(RewardType.boosterA)
        boosters.add(RewardType.boosterB)
        boosters.add(RewardType.boosterC)
        boosters.add(RewardType.boosterD)

        val defaultCoinNum = 200
        rewards1 = ArrayList<RewardItem>()
        rewards1.add(RewardItem(RewardType.coin, defaultCoinNum))
        val randomBooster = (boosters.random())
        rewards1.add(RewardItem(randomBooster,1))

        rewards2 = ArrayList<RewardItem>()
        rewards2.add(RewardItem(RewardType.coin,defaultCoinNum))
        val randomBooster2 = boosters.random()
        rewards2.add(RewardItem(randomBooster2,1))
    }
    /**
     * Builds the screen in a fixed order: layout lookup, lockable and side buttons, scroll pane,
     * map page, top bag, avatar, scroll position, then position adjustment. Later steps read
     * fields set by earlier ones; for example, positionHead needs the level nodes and
     * hiddenButtonsImmediately needs itemsGroup. Input is switched off at the start and stays off
     * until a chain handler enables it.
     */
    override fun initScreenUIs() {
        //init ui
        setCanTouch(false)
        bindUI("ui/screen/level_screen.xml")
        val root = getStage().root
        // Actors are looked up by name in the bound layout, so these names must match the ones in
        // level_screen.xml.
        ui.progressLabel= root.findActor("progressLabel");
        ui.bottomGroup= root.findActor("bottomGroup");
        ui.buttonGroup= root.findActor("buttonGroup");
        ui.dailyChallengeGroup= root.findActor("dailyChallengeGroup");
        ui.dailyCheckInGroup= root.findActor("dailyCheckInGroup");
        root.findActor<Group>("fbGroup");
        ui.leaderboardGroup= root.findActor("leaderboardGroup");
        ui.leftGroup= root.findActor("leftGroup");
        ui.progressGroup= root.findActor("progressGroup");
        ui.rightGroup= root.findActor("rightGroup");
        ui.roomGroup= root.findActor("roomGroup");
        ui.savingCoinsGroup= root.findActor("savingCoinsGroup");
        ui.scrollGroup= root.findActor("scrollGroup");
        ui.settingGroup= root.findActor("settingGroup");
        root.findActor<Group>("winStreakGroup");
        ui.luckyPack= root.findActor("luckyPack");
        ui.btnLocation= root.findActor("btnLocation");
        ui.setting= root.findActor("setting");
        ui.progressBar= root.findActor("progressBar");

        //init buttons
        btnLeaderboard = LockableButton("new_dailyCheckIn",0,"btnLeaderboard")

        btnLeaderboard.setName("_leaderboard");
        btnLeaderboard.clickAction=Runnable(){
            game.goScreen(LeaderboardScreen::class.java)
        }
        ui.leaderboardGroup.addActor(btnLeaderboard)

        btnDailyCheckIn = DailyCheckInButton()
        btnDailyCheckIn.setName("dailyCheckIn")
        btnDailyCheckIn.clickAction= Runnable(){
            hiddenButtons()
            showDailyCheckInDalog();
        }
        ui.dailyCheckInGroup.addActor(btnDailyCheckIn)


        btnDailyChallenge = DailyChallengeButton()
        btnDailyChallenge.setName("dailyChallenge")
        btnDailyChallenge.clickAction = Runnable() {
            hiddenButtons()
            showDailyChallengeDialog(false);
        }
        ui.dailyChallengeGroup.addActor(btnDailyChallenge)

        //init savingCoins button
        btnSavingCoins = SavingCoinsButton()
        btnSavingCoins.setName("savingCoins")
        btnSavingCoins.clickAction=Runnable(){
            hiddenButtons();
            showSavingCoinsDialog()
        }
        ui.savingCoinsGroup.addActor(btnSavingCoins)

        //init room button
        btnRoom = RoomButton()
        btnRoom.setName("room")
        btnRoom.clickAction = Runnable(){
            SoundPlayer.playSound("common/sound.button.click")
            EffectPlayer.openRoom()
        }
        ui.roomGroup.addActor(btnRoom)

        //leftSide buttons
        btnWinStreak = WinStreakButton()
        btnFreeCoins = FreeCoinsButton()

        //rightSide buttons
        btnNoAds = BaseButton("btnNoAds")
        //初始购买特价礼包按钮
        btnBeginnerPack = BeginnerPackButton()
        btnVip = BaseButton("btnVip")
        btnMoreGames = MoreGamesButton()

        // The order of adding is not the order on screen, because refreshButtonsVisible later sets
        // the position of every side button.
        ui.leftGroup.addActor(btnWinStreak)
        ui.leftGroup.addActor(btnFreeCoins)

        ui.rightGroup.addActor(btnBeginnerPack)
        ui.rightGroup.addActor(btnVip)
        ui.rightGroup.addActor(btnNoAds)
        ui.rightGroup.addActor(btnMoreGames)

        //init pane
        ui.scrollGroup.setSize(stage!!.width, stage!!.height)
        ActorEffects.fitScreen(ui.scrollGroup)
        contentGroup = Group()
        contentGroup.setSize(stage.width, stage.height)
        pane = ScrollPane(contentGroup)
        pane.setScrollingDisabled(true, false)
        pane.setSize(stage.width, stage.height)
        pane.setSmoothScrolling(false)
        //to enable listeners in ScrollPane #setCancelTouchFocus(false)
        pane.setCancelTouchFocus(false)
        ui.scrollGroup.addActor(pane)


        //init progress bar
        ui.progressBar.maxProgress=500f


        //init levels
        initLevels()

        // Must run before hiddenButtonsImmediately and postProcessUI, which move itemsGroup and
        // read myLifeItem.
        initMyTopBag()

        //定位头像
        positionHead()

        //定位Y
        positionY()

        postProcessUI()

        // The side groups and the top bag are moved away at once; the chain's final handler calls
        // showButtons, which moves them back by the same offsets.
        hiddenButtonsImmediately()
        // The popup chain starts one second after the screen is built.
        stage.addAction(Actions.delay(1f, Actions.run {
            checkShowDialogChain()
        }))

        AdHelper.showBanner(false)

        checkEvent()
    }

    /**
     * Logs the page_map analytics event only once: a stored flag is set after the first visit and
     * checked on every later one.
     */
    private fun checkEvent() {
        val eventKey = "event_page_map"
        val hasEvented = GameDataStore.getInstance().getBoolean(eventKey, false)
        if(!hasEvented){
            val analysisSevice = LorroLix.analysisSevice
            analysisSevice?.logEvent("page_map")
            GameDataStore.getInstance().putBoolean(eventKey, true)
        }
    }

    /**
     * Uses the same offsets as hiddenButtons but with zero duration: left group 300 to the left,
     * right group 300 to the right, top bag up by one item height, all fully transparent.
     */
    fun hiddenButtonsImmediately(){
        canBack = false
        ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, 0f), Actions.alpha(0f, 0f)))
        ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, 0f), Actions.alpha(0f, 0f)))
        itemsGroup.addAction(Actions.parallel(Actions.moveBy(0f, myLifeItem.getHeight(), 0f), Actions.alpha(0f, 0f)))
    }
    /**
     * Slides the side groups out and the top bag up over 0.3 s and blocks back(). The moves are
     * relative, so each call must be paired with one showButtons; two hides in a row would push
     * the groups twice as far.
     */
    fun hiddenButtons(){
        canBack = false
        ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, 0.3f, Interpolation.pow2In), Actions.alpha(0f, 0.3f, Interpolation.pow2In)))
        ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, 0.3f, Interpolation.pow2In), Actions.alpha(0f, 0.3f, Interpolation.pow2In)))
        itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0f, myLifeItem.getHeight(), 0.3f, Interpolation.pow2In), Actions.alpha(0f, 0.3f, Interpolation.pow2In))))
    }
    /**
     * Reverses hiddenButtons over 0.5 s and re-enables back(). It then refreshes the top bag, the
     * lockable buttons and which side buttons are visible, so changes made inside the closed
     * dialog appear.
     */
    fun showButtons(){
        canBack = true
        ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, 0.5f, Interpolation.pow2Out), Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
        ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, 0.5f, Interpolation.pow2Out), Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
        itemsGroup.addAction(Actions.parallel(Actions.moveBy(0f, -myLifeItem.getHeight(), 0.5f, Interpolation.pow2Out), Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
        refreshTopBag()
        refreshButtons()
        refreshButtonsVisible()
    }
    private fun showDailyCheckInDalog(){
        SoundPlayer.playSound("common/sound.panel.in")
        val dialog = DailyCheckinDialog().build() as DailyCheckinDialog
        dialog.setCloseCallback {
            showButtons()
        }
    }
    /**
     * Closing this dialog restarts the whole popup chain instead of calling showButtons; the
     * chain's final guide step shows the buttons. The auto-open flag is cleared so the chain does
     * not open this dialog a second time.
     */
    private fun showDailyChallengeDialog(autoCheckNextChallenge : Boolean){
        SoundPlayer.playSound("common/sound.panel.in")
        val dialog = DailyChallengeDialog(autoCheckNextChallenge).build() as DailyChallengeDialog
        dialog.setCloseCallback{
            checkShowDialogChain()
        }
        autoOpenChallengeDialog = false;
    }
    private fun showSavingCoinsDialog(){
        SoundPlayer.playSound("common/sound.panel.in")
        val dialog = BuySavingCoinsDialog().build() as BuySavingCoinsDialog
        dialog.setCloseCallback {
            showButtons()
        }
    }
    /**
     * There are two ways out: closing launches the lucky pack again from off the left edge with
     * its fly effect, while the pending callback only restores the buttons.
     */
    private fun showLuckyPackDialog(){
        SoundPlayer.playSound("common/sound.panel.in")
        val closeCallback = Runnable(){
            showButtons()
            // parked off the left edge again, so the fly brings it back in
            ui.luckyPack.clearActions()
            ui.luckyPack.x = -ui.luckyPack.width
            ui.luckyPack.isVisible = true
            EffectPlayer.playEffect(ui.luckyPack, "action_others/LuckyPackFly");
        }
        val pendCallback = Runnable(){
            showButtons()
        }
        val dialog = LuckyPackDialog().build() as LuckyPackDialog
        dialog.setCloseCallback(closeCallback)
        dialog.pendingCallback = pendCallback
    }
    private fun showLotteryDialog(){
        SoundPlayer.playSound("common/sound.panel.in")
        val dialog = LotteryDialog().build() as LotteryDialog
        dialog.setCloseCallback(Runnable { showButtons() })
    }
    /**
     * Loads the level data and marks it as a win-streak run with the current streak levels. It
     * sets unlimited life while the stored expiry time is still in the future. Any exception while
     * loading or building is printed, and no dialog opens.
     */
    private fun showWinStreakDialog(level: Int){
        try {
            val ld = LevelDataReaderAgent().getLevelData(level)
            ld.setWinStreak(true)
            val wsl = WeeklyCountdown.getInstance().getWinStreak()
            ld.setWinStreakLevels(wsl)

            if (GameDataStore.getInstance().getUnlimitedLifeExpireTime() - Clock.currentTimeMillis() > 0) {
                ld.setUnlimitedLife(true)
            }

            val dialog = (WinStreakDialog(ld).build() as WinStreakDialog)
            dialog.setCloseCallback(Runnable {
                showButtons()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Prepares the data as showWinStreakDialog does, except that the win-streak flag is set only
     * on a weekend with the feature unlocked, for the next level to play, and only while passLevel
     * is below 7260.
     */
    private fun showPassConditionDialog(level: Int){
        SoundPlayer.playSound("common/sound.panel.in")
        try {
            val levelData = LevelDataReaderAgent().getLevelData(level)

            //winStreak level
            if (WeeklyCountdown.isFeatureUnlocked()) {
                if (WeeklyCountdown.isWeekendDay()) {
                    if (GameDataStore.getInstance().getNextLevel()==level&&passLevel<7260) {
                        levelData.setWinStreak(true)
                        val wsl = WeeklyCountdown.getInstance().getWinStreak()
                        levelData.setWinStreakLevels(wsl)
                    }
                }
            }

            if (GameDataStore.getInstance().getUnlimitedLifeExpireTime() - Clock.currentTimeMillis() > 0) {
                levelData.setUnlimitedLife(true)
            }

            val dialog = (PassConditionDialog(levelData).build() as PassConditionDialog)
            dialog.setCloseCallback(Runnable {
                showButtons()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Decides which side buttons show, from the stored user, the VIP status and ad removal. It
     * then stacks the visible ones from the top of their group, so hidden buttons leave no gaps.
     */
    private fun refreshButtonsVisible(){
        if (AdHelper.isAdRemoved()) {
            val topVec = ui.buttonGroup.stageToLocalCoordinates(Vector2(0f, GameConfig.topOffset))
            ui.bottomGroup.y = topVec.y
        }
        val gameUser = GameDataStore.getInstance().loadUserData()
        val user = gameUser.user

        val visibleLeftButtons = ArrayList<Actor>()
        visibleLeftButtons.add(btnWinStreak)
        visibleLeftButtons.add(btnFreeCoins)

        var gap = 5f
        val visibleRightButtons = ArrayList<Actor>()
        // The beginner pack button disappears once user.beginnerPack is 1; null or any other value
        // keeps it visible.
        if (user.beginnerPack!=null&&user.beginnerPack.toInt() == 1) {
            btnBeginnerPack.isVisible = false
        } else {
            visibleRightButtons.add(btnBeginnerPack)
            btnBeginnerPack.isVisible = true
        }
        if(VipChecker.getOnlineVip2()==0){
            visibleRightButtons.add(btnVip)
            btnVip.isVisible = true
        }else{
            btnVip.isVisible = false
        }
        if(!AdHelper.isAdRemoved()){
            visibleRightButtons.add(btnNoAds)
            btnNoAds.isVisible = true
        }else{
            btnNoAds.isVisible = false
        }
        visibleRightButtons.add(btnMoreGames)
        btnMoreGames.isVisible  = true
        // buttons are stacked downwards from the top of their group
        var top = ui.leftGroup.getHeight()
        var totalHeight = 0f
        for (i in visibleLeftButtons.indices) {
            val button = visibleLeftButtons.get(i)
            totalHeight += button.height + gap
            button.x = ui.leftGroup.getWidth() / 2 - button.width / 2
            button.y = top - totalHeight
            button.isVisible = true
        }

        gap = 5f
        totalHeight = 0f
        top = ui.rightGroup.getHeight()
        for (i in visibleRightButtons.indices) {
            val button = visibleRightButtons.get(i)
            totalHeight += button.height + gap
            button.setX(ui.rightGroup.width / 2 - button.width / 2)
            button.setY(top - totalHeight)
            button.isVisible = true
        }

    }

    /**
     * Shifts each group by its own margin through ActorEffects.adjustPosition. With ads removed,
     * the bottom group is instead placed at GameConfig.topOffset converted into buttonGroup's
     * local coordinates, the same placement refreshButtonsVisible repeats.
     */
    private fun postProcessUI(){
        ActorEffects.adjustPosition(ui.settingGroup, stage, 10)
        ActorEffects.adjustPosition(ui.leftGroup, stage, 10)

        ActorEffects.adjustPosition(ui.rightGroup, stage, 18)

        ActorEffects.adjustPosition(ui.btnLocation, stage, 12)

        ActorEffects.adjustPosition(itemsGroup, stage, 2)

        if (AdHelper.isAdRemoved()) {
            val topVec = ui.buttonGroup.stageToLocalCoordinates(Vector2(0f, GameConfig.topOffset))
            ui.bottomGroup.setY(topVec.y)
        } else {
            ActorEffects.adjustPosition(ui.bottomGroup, stage, 4)
        }
    }

    /**
     * Builds the top bag of life, coin and star items in a row, centred at the top of the stage.
     * Clicking the life or coin item hides the side buttons, and that item's close callback shows
     * them again, which keeps hides and shows paired.
     */
    private fun initMyTopBag() {
        myLifeItem = LifeItem(true)
        myCoinItem = CoinItem(true)
        myStarItem = StarItem(0)


        itemsGroup = Group()
        itemsGroup.touchable = Touchable.childrenOnly
        GameConfig.arrangeHorizontally(itemsGroup, 5f, 50f, myLifeItem, myCoinItem, myStarItem)
        itemsGroup.setPosition(stage.width / 2 - itemsGroup.width / 2, stage.height - itemsGroup.height)
        stage.addActor(itemsGroup)
        val hiddenRun =  object : Runnable {
            override fun run() {
                hiddenButtons()
            }
        }
        val showRun = object : Runnable {
            override fun run() {
                showButtons()
            }
        }
        myLifeItem.closeCallback = showRun
        myCoinItem.closeCallback = showRun
        myLifeItem.onClickCallback = hiddenRun
        myCoinItem.onClickCallback = hiddenRun
    }

    private fun refreshTopBag(){
        if (::myLifeItem.isInitialized) myLifeItem.refresh()
        if (::myCoinItem.isInitialized) myCoinItem.refresh()
        if (::myStarItem.isInitialized) myStarItem.refresh()
    }
    private fun refreshButtons(){
        btnSavingCoins.refresh()
        btnDailyCheckIn.refresh()
        btnDailyChallenge.refresh()
        btnRoom.refresh()
    }
    /**
     * Only keys present in the map change a field; missing keys keep the current value.
     * initProperties and the chain handlers read these fields, so they take effect only when this
     * runs before them.
     */
    override fun setContextMap(variables: Map<String, Any>?) {
        if (variables == null) return
        if (variables.containsKey(key_positionLevel)) this.positionLevel = VUtil.getIntValue(variables, key_positionLevel, 1)
        if (variables.containsKey(key_autoMoveToNextLevel)) this.autoMoveToNextLevel = VUtil.getBooleanValue(variables, key_autoMoveToNextLevel, false)
        if (variables.containsKey(key_autoOpenChallengeDialog)) this.autoOpenChallengeDialog = VUtil.getBooleanValue(variables, key_autoOpenChallengeDialog, false)
        if (variables.containsKey(key_autoMoveToNextChallenge)) this.autoMoveToNextChallenge = VUtil.getBooleanValue(variables, key_autoMoveToNextChallenge, false)

    }
    /**
     * Clears both drag flags and the timestamp and hides the progress UI; afterRender then does
     * nothing until a new drag arms the timer.
     */
    private fun resetDragState() {
        dragedUp = false
        dragedDown = false
        touchTime = 0
        ui.progressBar.setProgress(0f)
        ui.progressGroup.isVisible = false
    }
    /**
     * Reopens the screen at the first level of the next section, 50*currentSection+1, so section 3
     * leads to 151. The limit re-reads the stored pass level: with passLevel 120 the last allowed
     * section is 3, and nothing happens from there.
     */
    private fun loadNextPage() {
        val maxAllowSection : Int
        if(GameConfig.unlockAllLevels){
            maxAllowSection=totalSections;
        }else{
            maxAllowSection= Math.min(totalSections, GameDataStore.getInstance().getPassLevel() / PAGE_SIZE + 1);
        }
        if (currentSection + 1 <= maxAllowSection) {
            SoundPlayer.playSound("common/sound.button.click")
            val data = HashMap<String, Any>()
            data.put(LevelScreen.key_positionLevel, LevelScreen.PAGE_SIZE * currentSection + 1)
            game.goScreen(LevelScreen::class.java, data)
        }
    }

    /**
     * Reopens the screen at the first level of the previous section, 50*(currentSection-2)+1, so
     * section 3 leads to 51; from section 1 nothing happens.
     */
    private fun loadPrevPage() {
        if (currentSection - 1 > 0) {
            SoundPlayer.playSound("common/sound.button.click");
            val data = HashMap<String, Any>()
            data.put(LevelScreen.key_positionLevel, LevelScreen.PAGE_SIZE * (currentSection - 2) + 1)
            game.goScreen(LevelScreen::class.java, data)
        }
    }

    /**
     * One section's map, bound from its layout file. The layout holds placeholder actors named 1
     * to 50 whose positions become the level node positions. They are removed and replaced by
     * LevelNodes named level<number>, which positionHead, positionY and the automatic move look up
     * by name.
     */
    inner class MapPage(var startLevel: Int,var endLevel: Int, var uiFilePath : String) : Group() {

        val positionMap : HashMap<Int, Vector2> =  HashMap<Int, Vector2>()

        lateinit var bgGroup: Group
        lateinit var levelGroup: Group
        lateinit var rewardGroup1: Group
        lateinit var rewardGroup2: Group
        lateinit var reward1: SpineActor
        lateinit var reward2: SpineActor
        lateinit var topDoor: Group
        lateinit var bottomDoor: Group


        /**
         * Order matters: positions must be recorded before initUI places the nodes, and the
         * listeners need the groups that initUI looks up.
         */
        init{
            bindUI()
            initPositionMap()
            initUI()
            addListeners()
        }

        private fun addListeners() {
            rewardGroup1.addListener(object : ClickListener(){
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    var pos = rewardGroup1.localToStageCoordinates(Vector2(rewardGroup1.width/2, rewardGroup1.height))
                    EffectPlayer.showRewards(rewards1, pos.x, pos.y, 2, getStage())
                }
            })
            rewardGroup2.addListener(object : ClickListener(){
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    var pos = rewardGroup2.localToStageCoordinates(Vector2(rewardGroup2.width/2, rewardGroup2.height))
                    EffectPlayer.showRewards(rewards2, pos.x, pos.y, 2, getStage())
                }
            })
            // The top door leads to the next section and the bottom door to the previous one. Each
            // plays a short press scale before loading, and loadNextPage and loadPrevPage still
            // apply their section limits.
            topDoor.addListener(object : ClickListener(){
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    var action =  Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f))
                    topDoor.addAction(action)
                    loadNextPage()
                }
            })
            bottomDoor.addListener(object : ClickListener(){
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    var action =  Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f))
                    bottomDoor.addAction(action)
                    loadPrevPage()
                }
            })
        }

        private fun bindUI(){
            UiBinder.bind(this, uiFilePath)
        }

        /**
         * Records the x,y of each placeholder 1..50 found in the layout and removes it; numbers
         * not found are skipped and get no entry.
         */
        private fun initPositionMap(){
            var i = 1;
            while(i<=LevelScreen.PAGE_SIZE) {
                val imgLevel = findActor<Actor>("" + i)
                if(imgLevel!=null){
                    positionMap.put(i, Vector2(imgLevel.getX(),imgLevel.getY()))
                    imgLevel.remove()
                }
                i++
            }
        }

        private fun initUI(){
            bgGroup = findActor<Group>("bgGroup")
            rewardGroup1 = findActor<Group>("rewardGroup1")
            rewardGroup2 = findActor<Group>("rewardGroup2")

            reward1 = findActor<SpineActor>("reward1")
            reward2 = findActor<SpineActor>("reward2")
            levelGroup = findActor<Group>("levelGroup")
            topDoor = findActor<Group>("topDoor")
            bottomDoor = findActor<Group>("bottomDoor")

            // The first section gets no previous-section door, and the section ending at 7260 gets
            // no next-section door.
            if(startLevel==1) bottomDoor.isVisible =false;
            if(endLevel==7260) topDoor.isVisible=false;

            // The k-th level of the page takes placeholder k, so level 153 on the page starting at
            // 151 takes position 3. Every index used needs a placeholder, because the lookup
            // result is dereferenced with !!.
            var index = 1;
            var level = startLevel;
            while(level<=endLevel) {
                val vec = positionMap.get(index++)
                val node = getLevelHead(level)
                node.name = "level" + level
                node.setPosition(vec!!.x, vec.y)
                levelGroup.addActor(node)
                level++
            }
        }
    }

    /**
     * One step of the chain. When check() passes, input is enabled and process runs, and process
     * must then move the chain on. Otherwise the chain goes straight to the next step. check
     * defaults to false, so a handler without its own check is always skipped.
     */
    abstract inner class BaseHandler : Step() {
        override fun handle(params: Map<String, Any>?, chain: ActionChain) {
            if (check()) {
                setCanTouch(true)
                process(params, chain)
            } else {
                (chain as ActionChain).proceed(params)
            }
        }

        abstract fun process(params: Map<String, Any>?, chain: ActionCallback)

        open fun check(): Boolean {
            return false
        }
    }

    /**
     * Parks the lucky pack hidden, off the left edge, and nudges it vertically by a random
     * -200..100; the nudge is relative, so it adds to earlier positions. The pack flies in only
     * with a rewarded video ready, passLevel at least 5 and at least 4 minutes (240000 ms) since
     * the stored show time, which is updated before the effect plays.
     */
    private fun checkShowLuckyPack() {
        ui.luckyPack.isVisible = false
        ui.luckyPack.x = -ui.luckyPack.width//hiden from screen
        ui.luckyPack.moveBy(0f, MathUtils.random(-200, 100).toFloat())
        if (AdHelper.isRewardedVideoReady()&&GameDataStore.getInstance().getPassLevel()>=5) {
            val lastShowTime = PrefLoader.getLong(0L, GameDataStore.getInstance().settingsPrefs, "lastShowLuckyPackTime")
            if (Clock.currentTimeMillis() - lastShowTime >= 4 * 60 * 1000) {
                PrefLoader.putLong(GameDataStore.getInstance().settingsPrefs, "lastShowLuckyPackTime", Clock.currentTimeMillis(), true)
                ui.luckyPack.isVisible = true
                EffectPlayer.playEffect(ui.luckyPack, "action_others/LuckyPackFly");
                val clickListener = object:ClickListener() {
                    override fun clicked(event: InputEvent?, x: Float, y: Float) {
                        hiddenButtons()
                        showLuckyPackDialog()
                        ui.luckyPack.isVisible = false
                    }
                }
                ui.luckyPack.addListener(clickListener);
            }
        }
    }
    /**
     * 自动升级关卡
     */
    inner class CheckAutoMoveToNextLevel : BaseHandler() {
        /**
         * Needs a pending move and an avatar; headGroup exists only when positionHead found the
         * target level on this page.
         */
        override fun check(): Boolean {
            return needAutoMoveToNextLevel() && ::headGroup.isInitialized
        }

        /**
         * Calls complete rather than proceed. The walk's own actions then open the reward dialog,
         * the next screen or the pass-condition dialog.
         */
        override fun process(params: Map<String, Any>?, chain: ActionCallback) {
            autoMoveToNextLevel()
            (chain as ActionChain).complete(params)
        }
    }
    /**
     * 秀引导菜单场景关卡
     */
    inner class CheckShowGuideHandler : BaseHandler() {
        /**
         * Always runs, and never proceeds. It clears the newStart game data, enables input and
         * brings back the buttons that hiddenButtonsImmediately moved away.
         */
        override fun check(): Boolean {
            return true
        }

        override fun process(params: Map<String, Any>?, chain: ActionCallback) {
            game.putData("newStart", false)
            setCanTouch(true)
            showButtons()

            val guideGroup = GuideManager.getInstance()
            val root = getStage().root
            val s = guideGroup.showGuide(
                    ("level_" + GameDataStore.getInstance().getNextLevel()),
                    root,
                    null
            )
            // The lucky pack is considered only when no guide is shown for the next level to play.
            if (!s) {
                // lucky pack
                checkShowLuckyPack()
            }
        }
    }

    abstract inner class BaseShowDialogHandler : BaseHandler() {
        /**
         * Shows the dialog from getDialog and then waits. When the dialog closes, afterProcess
         * runs first and only then does the chain proceed, so anything afterProcess stores is
         * already visible to the next handler's check.
         */
        override fun process(params: Map<String, Any>?, chain: ActionCallback) {
            getDialog().setCloseCallback(object : Runnable {
                override fun run() {
                    afterProcess()
                    (chain as ActionChain).proceed(params)
                }
            })
        }


        open fun afterProcess() {}
        abstract fun getDialog(): EUIDialog
    }

    /**
     * 赠送新玩家硬币
     */
    inner class CheckFirstLoginRewardHandler : BaseShowDialogHandler() {
        /**
         * 1000 coins and 30 minutes of unlimited life, shown in a reward dialog with a visible
         * title.
         */
        override fun getDialog(): EUIDialog {
            var rewards = ArrayList<RewardItem>()
            rewards.add(RewardItem(RewardType.coin,1000))
            rewards.add(RewardItem(RewardType.unlimitedLife30Min,1))

            val dialog = (CommonRewardDialog().build() as CommonRewardDialog)
            val headString = LocalizedStrings.get("vstring/title_first_login_reward")
            val dui = dialog.ui
            (dui.titleLabel as (Label)).setText(headString)
            (dui.titleGroup as Group).setVisible(true)
            dialog.setRewards(rewards)
            return dialog
        }

        /**
         * Shown only while the stored first_login_reward flag is true; afterProcess clears it, so
         * later chains skip this step.
         */
        override fun check(): Boolean {
            //第一次进入游戏时赠送1000硬币及30分钟无限生命
            return GameDataStore.getInstance().getBoolean("first_login_reward", false)
        }

        override fun afterProcess() {
            myCoinItem.refresh()
            GameDataStore.getInstance().putBoolean("first_login_reward", false)
        }
    }
    /**
     * 开启挑战窗口
     */
    inner class CheckOpenChallengeHandler : BaseShowDialogHandler() {
        /**
         * Opens the daily challenge dialog when the screen was entered with
         * autoOpenChallengeDialog, passing autoMoveToNextChallenge on to it. The flag is cleared
         * once the dialog closes.
         */
        override fun getDialog(): EUIDialog {
            return (DailyChallengeDialog(autoMoveToNextChallenge).build() as DailyChallengeDialog)
        }

        override fun check(): Boolean {
            return autoOpenChallengeDialog
        }

        override fun afterProcess() {
            autoOpenChallengeDialog = false
        }
    }

    /**
     * 领取vip每日奖励
     */
    inner class CheckShowVipDailyRewardHandler : BaseShowDialogHandler() {
        /**
         * The VIP daily gift is 50 coins plus one boosterA and one boosterB.
         */
        override fun getDialog(): EUIDialog {
            var rewards = ArrayList<RewardItem>()
            rewards.add(RewardItem(RewardType.coin,50))
            rewards.add(RewardItem(RewardType.boosterA,1))
            rewards.add(RewardItem(RewardType.boosterB,1))

            val dialog = (CommonRewardDialog().build() as CommonRewardDialog)
            val headString = LocalizedStrings.get("vstring/vip_daily_reward")
            val dui = dialog.ui
            (dui.titleLabel as (Label)).setText(headString)
            (dui.titleGroup as Group).setVisible(true)
            dialog.setRewards(rewards)
            return dialog

        }

        /**
         * Applies only when getOnlineVip2() is 1. A missing or blank stored date counts as due;
         * otherwise the gift is due once more than 24 hours (86400000 ms) have passed since the
         * stored date, parsed with the checker's date format. A read or parse error is printed and
         * counts as not due.
         */
        override fun check(): Boolean {
            return if (VipChecker.getOnlineVip2()==1) {
                val vipChecker = VipChecker.getInstance()

                try {
                    val lastDate = PrefLoader.getString(vipChecker.prefs, "vipRewardDate", null)
                    if (lastDate == null || "" == lastDate.trim { it <= ' ' }) {
                        true
                    } else {
                        val time = vipChecker.dateFormat.parse(lastDate).getTime()
                        Clock.currentDate().getTime() - time > 1000L * 60 * 60 * 24
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        }

        /**
         * Stores today's date in the same format, which starts the next 24-hour wait.
         */
        override fun afterProcess() {
            this@LevelScreen.myCoinItem.refresh()
            val vipChecker = VipChecker.getInstance()
            val currentTime = vipChecker.dateFormat.format(Clock.currentDate())
            PrefLoader.putString(vipChecker.prefs, "vipRewardDate", currentTime, true)
        }

    }
    inner class CheckBeginnerPackHandler : BaseShowDialogHandler() {
        /**
         * Due when the pack was never bought (beginnerPack null or 0), passLevel is at least 10,
         * and 20 minutes (1200000 ms) have passed since lastShowBuyDialogTime.
         */
        override fun check(): Boolean {
            val gameUser = GameDataStore.getInstance().loadUserData()
            val user = gameUser.user;
            if (user.beginnerPack == null || user.beginnerPack.toInt() == 0) {//未买过特价礼包
                val passLevel = user.passLevel.toInt()
                if (passLevel >= 10) {//过了10关且间隔20分钟弹出购买窗口
                    val lastShowTime = PrefLoader.getLong(0L, GameDataStore.getInstance().settingsPrefs, "lastShowBuyDialogTime")
                    if (Clock.currentTimeMillis() - lastShowTime >= 20 * 60 * 1000) {
                        return true
                    }
                }
            }
            return false
        }

        override fun getDialog(): EUIDialog {
            return BuyBeginnerPackDialog().build() as BuyBeginnerPackDialog
        }

        /**
         * Writing lastShowBuyDialogTime here also blocks CheckVipDialogHandler later in the same
         * chain, because that handler reads the same key and needs the same 20 minutes.
         */
        override fun afterProcess() {
            this@LevelScreen.myCoinItem.refresh()
            PrefLoader.putLong(GameDataStore.getInstance().settingsPrefs, "lastShowBuyDialogTime", Clock.currentTimeMillis(), true)
        }
    }

    inner class CheckVipDialogHandler : BaseShowDialogHandler() {
        /**
         * Due for getOnlineVip2() equal to 0 when passLevel is at least 20 and 20 minutes have
         * passed since lastShowBuyDialogTime, the timestamp shared with the beginner pack offer.
         */
        override fun check(): Boolean {
            if(VipChecker.getOnlineVip2()==0){//普通用户
                val passLevel = GameDataStore.getInstance().loadUserData().user.passLevel.toInt()
                if (passLevel >= 20) {
                    GameHolder.get()
                    val lastShowTime = PrefLoader.getLong(0L, GameDataStore.getInstance().settingsPrefs, "lastShowBuyDialogTime")
                    if (Clock.currentTimeMillis() - lastShowTime >= 20 * 60 * 1000) {
                        return true
                    }
                }
            }
            return false
        }

        override fun getDialog(): EUIDialog {
            return BuyVipDialog(0).build() as BuyVipDialog
        }

        override fun afterProcess() {
            PrefLoader.putLong(GameDataStore.getInstance().settingsPrefs, "lastShowBuyDialogTime", Clock.currentTimeMillis(), true)
        }
    }

    /**
     * Walks the avatar on from the level just passed, after clearing the flag so
     * needAutoMoveToNextLevel turns false. A passLevel that is a multiple of 50 walks to
     * rewardGroup2, then after its reward reopens the screen at the next level, in the next
     * section. A multiple of 25 walks to rewardGroup1, then after its reward walks on to the next
     * level. Any other value walks straight to the next level and opens its pass-condition dialog,
     * so passLevel 175 takes the rewardGroup1 path and ends on level 176.
     */
    private fun autoMoveToNextLevel() {
        autoMoveToNextLevel = false

        val positionBefore = passLevel
        var nextLevel = passLevel + 1
        if (nextLevel > 7260) nextLevel = 7260
        val fNexLevel = nextLevel
        var nexLevelNode: Actor? = null
        var action: RunnableAction? = null
        //每25关、50关的奖励
        if (positionBefore % 50 == 0) {
            nexLevelNode = page.rewardGroup2
            action = Actions.run(object : Runnable {
                override fun run() {
                    page.rewardGroup2.isVisible = false
                    doReward(rewards2, Runnable {
                        val data = HashMap<String, Any>()
                        data.put("positionLevel", fNexLevel)
                        game.goScreen(LevelScreen::class.java, data)
                    })
                }
            })
        } else if (positionBefore % 25 == 0) {
            nexLevelNode = page.rewardGroup1
            action = Actions.run(object : Runnable {
                override fun run() {
                    page.rewardGroup1.isVisible = false
                    doReward(rewards1, Runnable {
                        moveToLevel(fNexLevel)
                    })
                }
            })
        } else {
            nexLevelNode = findActor<Actor>("level" + fNexLevel)
            action = Actions.run(object : Runnable {
                override fun run() {
                    setCanTouch(true)
                    showPassConditionDialog(fNexLevel)
                }
            })
        }

        if (nexLevelNode != null && action != null) {
            // The target point is the bottom centre of the target actor in contentGroup
            // coordinates. The avatar is centred on it horizontally over one second, and then the
            // chosen action runs.
            val v = nexLevelNode.localToAscendantCoordinates(contentGroup, Vector2(nexLevelNode.width / 2, 0f))
            headGroup.addAction(Actions.sequence(Actions.moveTo(v.x - headGroup.width / 2, v.y, 1f), action))
        }
    }

    /**
     * Enables input, shows the reward dialog and runs the callback once that dialog closes.
     */
    private fun doReward(rewards: List<RewardItem>, doActionCallback: Runnable){
        setCanTouch(true)
        val dialog = CommonReward2Dialog()
        dialog.setRewards(rewards)
        dialog.build<CommonReward2Dialog>()
        dialog.setCloseCallback(doActionCallback)
    }

    /**
     * Walks the avatar to a level node over one second with input off, then opens that level's
     * pass-condition dialog and enables input again.
     */
    private fun moveToLevel(level: Int) {
        //自动前进
        setCanTouch(false)
        val levelNode = findActor<Actor>("level$level")
        val destVector = levelNode.localToAscendantCoordinates(contentGroup, Vector2(levelNode.width / 2, 0f))
        val hitAction = Actions.run {
            showPassConditionDialog(level)
            setCanTouch(true)
        }
        headGroup.addAction(Actions.sequence(Actions.moveTo(destVector.x - headGroup.width / 2, destVector.y, 1f), hitAction))
    }

    /**
     * With the flag set, passLevel 175 and positionLevel 175 qualify; positionLevel 176 or 0 does
     * not.
     */
    private fun needAutoMoveToNextLevel(): Boolean {
        // All conditions must hold. The screen must have been opened at exactly the level just
        // passed, with the move flag set.
        return autoMoveToNextLevel && (positionLevel != 0) && (positionLevel == passLevel) && (passLevel <= 7260)
    }

    /**
     * Rebuilds the popup chain from scratch and runs it with input off. The order is first-login
     * reward, daily challenge, VIP daily reward, beginner pack, VIP offer, automatic move, then
     * guide. Each dialog step continues only when its dialog closes, so the dialogs follow one
     * another rather than opening together.
     */
    private fun checkShowDialogChain(){
        chain.handlers.clear()
        setCanTouch(false)
        chain.add(CheckFirstLoginRewardHandler())
        chain.add(CheckOpenChallengeHandler())
        chain.add(CheckShowVipDailyRewardHandler())
        chain.add(CheckBeginnerPackHandler())
        chain.add(CheckVipDialogHandler())
        chain.add(CheckAutoMoveToNextLevel())
        chain.add(CheckShowGuideHandler())

        chain.proceed(null)
    }
}
