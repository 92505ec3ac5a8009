/*
 * Shows a vertically scrolling map of 100 levels, with a countdown label, a top bar holding a life
 * item and a coin item, and five reward groups. Setup runs through initScreenUIs. It builds the
 * map, replacing each level placeholder with an FbLevelNode whose state comes from passLevel. It
 * then places a bobbing avatar, scrolls to a level, hides reward groups already earned and hides
 * the top bar at once. One second later checkShowDialogChain either turns touch back on and shows
 * the bar, or, when the screen was opened for auto-move, animates the avatar to the next level or
 * reward. Each hiddenButtons call is matched by a showButtons from a close callback.
 */
package cn.lorrolix.screens

import config.GameConfig
import app.dialog.CommonReward2Dialog
import app.dialog2.FbPassDialog
import app.gamedata.FacebookEventHelper
import app.gamedata.GameDataStore
import app.items.BaseItem
import app.items.CoinItem
import app.items.FbLifeItem
import app.ui.menu.FbLevelNode
import app.ui.menu.HeadAvatar
import app.user.UserSession
import app.reward.RewardItem
import app.ui.layout.FbScreenUI
import cn.lorrolix.frame.BaseDialog
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.enums.LevelState
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import app.time.Clock
import java.util.Date
import app.ads.AdHelper
import effects.EffectPlayer
import app.items.RewardDialog
import app.util.ActorEffects
import app.util.PrefLoader
import app.util.SoundPlayer

/**
 * FB地图关卡界面
 */
class FBLevelScreen(game: VGame) : VScreen(game) {

    /**
     * Number of levels already passed, read from preferences in initProperties; level passLevel +
     * 1 is the current one.
     */
    private var passLevel = 0
    /**
     * Level to centre the map on and, with auto-move, the level just passed; 0 or less means none
     * was given, and positionY then falls back to passLevel + 1.
     */
    private var positionLevel = 0
    /**
     * Set from the screen parameters and cleared by autoMoveToNextLevel, so the auto-move
     * animation runs at most once per screen instance.
     */
    private var autoMoveToNextLevel = false
    private var myCoinItem: BaseItem? = null
    private var myLifeItem: BaseItem? = null
    private lateinit var itemsGroup: Group
    private lateinit var pane: ScrollPane
    private lateinit var contentGroup: Group
    /**
     * Avatar created in positionHead; autoMoveToNextLevel and moveToLevel dereference it with !!,
     * so positionHead must have found the target level first.
     */
    private var headGroup: Group? = null
    private lateinit var gameUser: UserSession
    private lateinit var levelHeads: MutableList<FbLevelNode>
    private lateinit var rewardGroup1: Actor
    private lateinit var rewardGroup2: Actor
    private lateinit var rewardGroup3: Actor
    private lateinit var rewardGroup4: Actor
    private lateinit var rewardGroup5: Actor
    private lateinit var currLevelVec: Vector2
    private val ui = FbScreenUI()

    /**
     * Zero-duration version of hiddenButtons, used during setup so the bar starts off screen
     * without a visible slide.
     */
    fun hiddenButtonsImmediately() {
        itemsGroup.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveBy(0f, itemsGroup.height, 0f, Interpolation.pow2In),
                    Actions.alpha(0f, 0f, Interpolation.pow2In)
                )
            )
        )
    }

    /**
     * The bar sits flush with the stage top, so moving it up by its own height pushes it just out
     * of view while it fades out. Every call must be followed by exactly one showButtons call,
     * because both are relative moves: two hides followed by one show would leave the bar a full
     * height too high.
     */
    fun hiddenButtons() {
        itemsGroup.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveBy(0f, itemsGroup.height, 0.3f, Interpolation.pow2In),
                    Actions.alpha(0f, 0.3f, Interpolation.pow2In)
                )
            )
        )
    }

    /**
     * Reverses hiddenButtons by moving down by the same height over 0.5s.
     */
    fun showButtons() {
        itemsGroup.addAction(
            Actions.parallel(
                Actions.moveBy(0.0f, -itemsGroup.height, 0.5f, Interpolation.pow2Out),
                Actions.alpha(1.0f, 0.5f, Interpolation.pow2Out)
            )
        )
        // Life and coin counts may have changed while a dialog was open, so the items are
        // refreshed each time the bar comes back.
        refreshTopBag()
    }

    /**
     * Only keys that are present overwrite the fields, so a missing key keeps the field's initial
     * value (0 or false).
     */
    override fun setContextMap(params: Map<String, Any>?) {
        if (params == null) return
        if (params.containsKey(key_positionLevel)) {
            positionLevel = VUtil.getIntValue(params, key_positionLevel, 1)
        }
        if (params.containsKey(key_autoMoveToNextLevel)) {
            autoMoveToNextLevel = VUtil.getBooleanValue(params, key_autoMoveToNextLevel, false)
        }
    }

    override fun initProperties() {
        // passLevel must be loaded before initScreenUIs, because getLevelHead, positionHead,
        // positionY and refresh all read it while the map is built.
        passLevel = PrefLoader.getInt(FacebookEventHelper.getInstance().prefs, "passLevel_FB_003")
        gameUser = GameDataStore.getInstance().loadUserData()
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    override fun initScreenUIs() {
        // Input stays off through setup and the one-second delay; checkShowDialogChain, doReward
        // or the auto-move actions turn it back on.
        setCanTouch(false)
        super.bindUI("ui/screen/fb_screen.xml")
        val root = stage.root
        //标签
        ui.timeLabel = root.findActor("timeLabel")
        //按钮组
        val buttonGroup = root.findActor<Group>("buttonGroup")
        //滚动组
        ui.scrollGroup = root.findActor("scrollGroup")
        //时间组
        ui.timeGroup = root.findActor("timeGroup")
        //标题组
        ui.titleGroup = root.findActor("titleGroup")
        //close按钮
        ui.close = root.findActor("close")
        //title
        val title = root.findActor<Label>("title")
        // The scroll group and the ScrollPane both take the full stage size, while contentGroup
        // later grows to the map height, which is what gives the pane room to scroll.
        ui.scrollGroup.setSize(stage.width, stage.height)
        ActorEffects.adaptScreen(ui.scrollGroup)
        contentGroup = Group().apply {
            setSize(this@FBLevelScreen.stage.width, this@FBLevelScreen.stage.height)
        }
        pane = ScrollPane(contentGroup).apply {
            // Horizontal scrolling is disabled, so the map can only be scrolled vertically.
            setScrollingDisabled(true, false)
            setSize(this@FBLevelScreen.stage.width, this@FBLevelScreen.stage.height)
        }
        ui.scrollGroup.addActor(pane)
        //level
        initLevels()
        //top bag
        initMyTopBag()
        //初始位置
        positionHead()
        // positionY must follow initLevels, since it looks up the level nodes by name inside
        // contentGroup.
        positionY()
        //刷新
        refresh()
        //process UI
        postProcessUI()
        //隐藏按钮
        hiddenButtonsImmediately()

        // After the one-second delay, checkShowDialogChain decides between the auto-move animation
        // and normal interaction.
        stage.addAction(Actions.delay(1f, Actions.run {
            checkShowDialogChain()
        }))
        AdHelper.showBanner(false)
    }

    /**
     * The map layout must contain actors named level1 to level100 plus rewardGroup1 to
     * rewardGroup5. Each level placeholder is removed and replaced by a node at the same position
     * in the same parent, so only the nodes keep those names.
     */
    private fun initLevels() {
        // 使用XML创建关卡图
        val levelCnt = 100
        val map = EffectPlayer.getInstance().loadGroup("ui/map/map_fb.xml")
        // contentGroup takes the map's height so the ScrollPane can scroll through the whole map;
        // the map is centred horizontally.
        contentGroup.height = map.height
        map.setPosition(contentGroup.width / 2 - map.width / 2, 0f)
        contentGroup.addActor(map)
        levelHeads = arrayListOf()
        for (i in 1..levelCnt) {
            val cellActor = map.findActor<Actor>("level$i")
            val node = getLevelHead(i).apply {
                this.name = "level$i"
                setPosition(cellActor.x, cellActor.y)
            }
            cellActor.parent.addActor(node)
            cellActor.remove()
            levelHeads.add(node)
        }
        //标准奖励
        rewardGroup1 = contentGroup.findActor("rewardGroup1")
        rewardGroup2 = contentGroup.findActor("rewardGroup2")
        rewardGroup3 = contentGroup.findActor("rewardGroup3")
        rewardGroup4 = contentGroup.findActor("rewardGroup4")
        rewardGroup5 = contentGroup.findActor("rewardGroup5")
    }

    /**
     * Example with passLevel 5: levels 1 to 5 are hasPass with heartCost 3, level 6 is current
     * with heartCost 0, and levels 7 and up are lock with heartCost 0.
     */
    private fun getLevelHead(level: Int): FbLevelNode {
        val status: LevelState
        val heartCost: Int
        when {
            level > passLevel + 1 -> {
                status = LevelState.lock
                heartCost = 0
            }
            level == passLevel + 1 -> {
                status = LevelState.current
                heartCost = 0
            }
            else -> {
                status = LevelState.hasPass
                heartCost = 3
            }
        }
        val node = FbLevelNode(level, heartCost, status)
        // Locked nodes get no click listener unless GameConfig.unlockAllLevels is set, so they do
        // nothing when tapped.
        if (!GameConfig.unlockAllLevels)
            if (status != LevelState.hasPass && status != LevelState.current)
                return node
        node.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // The bar hidden here is shown again by the dialog's close callback in
                // showPassConditionDialog.
                hiddenButtons()
                showPassConditionDialog(level)
            }
        })
        return node
    }

    /**
     * The bar is centred horizontally and aligned to the top edge of the stage. Only its children
     * receive touches.
     */
    private fun initMyTopBag() {
        myLifeItem = FbLifeItem(true)
        myCoinItem = CoinItem(true)
        itemsGroup = Group()
        with(itemsGroup) {
            touchable = Touchable.childrenOnly
            GameConfig.layoutRow(this, 15f, 0f, myLifeItem, myCoinItem)
            setPosition(
                this@FBLevelScreen.stage.width / 2 - width / 2,
                this@FBLevelScreen.stage.height - height
            )
        }
        stage.addActor(itemsGroup)
        // Tapping either item hides the bar, and closing that item's popup shows it again, keeping
        // hide and show calls paired.
        val layerFunc0 = Runnable { hiddenButtons() }
        val layerFunc1 = Runnable { showButtons() }
        myLifeItem!!.onClickCallback = layerFunc0
        myCoinItem!!.onClickCallback = layerFunc0
        myLifeItem!!.closeCallback = layerFunc1
        myCoinItem!!.closeCallback = layerFunc1
    }

    /**
     * Level data is read for the tapped level, and a FbPassDialog is built for it. If reading or
     * building throws, the exception is printed and no dialog opens.
     */
    private fun showPassConditionDialog(level: Int) {
        try {
            val levelDataDefinition: LevelDataDefinition = LevelDataReaderAgent().getFBLevelData(level)
            val finishCallback = Runnable { showButtons() }
            val dialog: BaseDialog = FbPassDialog(levelDataDefinition)
            dialog.build<BaseDialog>()
            dialog.setCloseCallback(finishCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The avatar goes on passLevel + 1, capped at 100. During auto-move it starts instead on
     * positionLevel, the level just passed, so it can then fly forward.
     */
    private fun positionHead() {
        var level = passLevel + 1
        if (level > 100) level = 100
        if (needAutoMoveToNextLevel()) level = positionLevel
        val targetActor = contentGroup.findActor<Actor>("level$level")
        // The node's bottom-centre point is converted into contentGroup coordinates, and the
        // avatar is centred horizontally on that point.
        val vec = targetActor.localToAscendantCoordinates(contentGroup, Vector2(targetActor.width / 2, 0f))
        if (vec != null) {
            headGroup = HeadAvatar(gameUser).apply {
                touchable = Touchable.disabled
                setPosition(vec.x - width / 2, vec.y)
                // The avatar bobs 12 units up and back down, taking 1s per full cycle, for as long
                // as it exists.
                addAction(
                    Actions.forever(
                        Actions.sequence(
                            Actions.moveBy(0f, 12f, 0.5f),
                            Actions.moveBy(0f, -12f, 0.5f)
                        )
                    )
                )
            }
            contentGroup.addActor(headGroup)
        }
    }

    /**
     * Scrolls the pane so the chosen level sits near the vertical middle of the screen. If the
     * node cannot be found, it falls back to (0, 0).
     */
    private fun positionY() {
        //定位
        var position = positionLevel
        if (position <= 0) {
            position = passLevel + 1
            if (position > 100) position = 100
        }
        val targetActor = contentGroup.findActor<Actor>("level$position")
        var vec = if (targetActor == null) null else targetActor.localToAscendantCoordinates(contentGroup, Vector2())
        if (vec == null) vec = Vector2(0f, 0f)
        currLevelVec = vec
        // Example: a level at y 1200 on an 800-high stage gives dY = 1200 - 400 + 50 = 850.
        val dY = vec.y - stage.height / 2 + 50
        // The scroll runs as a delayed action rather than directly, so it happens on a later act
        // after the pane has been added and sized.
        pane.addAction(Actions.delay(0.05f, Actions.run { pane.scrollTo(0f, dY, stage.width, stage.height) }))
    }

    private fun postProcessUI() {
        ActorEffects.alignToStage(ui.close, stage, 10)
        ActorEffects.alignToStage(ui.titleGroup, stage, 2)
        ActorEffects.alignToStage(ui.timeGroup, stage, 4)
        ActorEffects.alignToStage(itemsGroup, stage, 2)
    }

    /**
     * Hides reward groups whose milestone has already been reached. During auto-move the
     * just-reached group stays visible so the avatar can fly to it. Example: with passLevel 40 and
     * auto-move, group 1 is hidden (40 > 20) but group 2 stays (40 > 40 is false); without
     * auto-move, 40 >= 40 hides group 2 too.
     */
    private fun refresh() {
        if (needAutoMoveToNextLevel()) {
            if (passLevel > 20) rewardGroup1.isVisible = false
            if (passLevel > 40) rewardGroup2.isVisible = false
            if (passLevel > 60) rewardGroup3.isVisible = false
            if (passLevel > 80) rewardGroup4.isVisible = false
        } else {
            if (passLevel >= 20) rewardGroup1.isVisible = false
            if (passLevel >= 40) rewardGroup2.isVisible = false
            if (passLevel >= 60) rewardGroup3.isVisible = false
            if (passLevel >= 80) rewardGroup4.isVisible = false
        }
    }

    override fun bindListeners() {
        ui.close.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // The close button leaves for LevelScreen.
                game.goScreen(LevelScreen::class.java)
            }
        })
        rewardGroup1.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                val fbEventHelper = FacebookEventHelper.getInstance()
                // The reward popup is anchored at the top centre of the tapped group, converted to
                // stage coordinates.
                val vec = rewardGroup1.localToStageCoordinates(Vector2(rewardGroup1.width / 2, rewardGroup1.height))
                RewardDialog.show(fbEventHelper.rewardTier1, vec.x, vec.y, 2, stage)
            }
        })
        rewardGroup2.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                val fbEventHelper = FacebookEventHelper.getInstance()
                val vec = rewardGroup2.localToStageCoordinates(Vector2(rewardGroup2.width / 2, rewardGroup2.height))
                RewardDialog.show(fbEventHelper.rewardTier2, vec.x, vec.y, 2, stage)
            }
        })
        rewardGroup3.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                val fbEventHelper = FacebookEventHelper.getInstance()
                val vec = rewardGroup3.localToStageCoordinates(Vector2(rewardGroup3.width / 2, rewardGroup3.height))
                RewardDialog.show(fbEventHelper.rewardTier3, vec.x, vec.y, 2, stage)
            }
        })
        rewardGroup4.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                val fbEventHelper = FacebookEventHelper.getInstance()
                val vec = rewardGroup4.localToStageCoordinates(Vector2(rewardGroup4.width / 2, rewardGroup4.height))
                RewardDialog.show(fbEventHelper.rewardTier4, vec.x, vec.y, 2, stage)
            }
        })
        rewardGroup5.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                val fbEventHelper = FacebookEventHelper.getInstance()
                // Unlike the other four, this popup is anchored at the vertical centre of the
                // group.
                val vec = rewardGroup5.localToStageCoordinates(Vector2(rewardGroup5.width / 2, rewardGroup5.height / 2))
                RewardDialog.show(fbEventHelper.rewardTier5, vec.x, vec.y, 2, stage)
            }
        })
    }

    /**
     * Every frame the event end time is parsed with the helper's date format, and the remaining
     * milliseconds are formatted as a countdown. A parse or format failure prints the exception
     * and clears the label.
     */
    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        val n = ui.timeLabel
        val fbEventHelper = FacebookEventHelper.getInstance()
        val timeMs = fbEventHelper.endTime
        var price: String
        try {
            val now = Clock.currentDate().time
            val targetDate: Date = fbEventHelper.dateFormat.parse(timeMs)
            val timeRemainMs = targetDate.time - now
            price = FacebookEventHelper.formatCountdown(timeRemainMs)
        } catch (e: Exception) {
            e.printStackTrace()
            price = ""
        }
        n.setText(price)
    }

    /**
     * 检查显示对话框链
     */
    private fun checkShowDialogChain() {
        // During auto-move, touch is not turned on here; the auto-move chain turns it on when its
        // dialog appears.
        if (needAutoMoveToNextLevel()) { // 延迟自动飞过程中不需要显示提示
            autoMoveToNextLevel()
        } else {
            setCanTouch(true)
            showButtons()
        }
    }

    /**
     * True only when the screen was opened asking for auto-move and positionLevel is the level
     * just passed. For example, passing level 40 opens with positionLevel 40 and passLevel 40.
     */
    private fun needAutoMoveToNextLevel(): Boolean {
        // A positionLevel of 0 never matches, even if passLevel is also 0.
        if (!autoMoveToNextLevel || positionLevel == 0) return false
        return positionLevel == passLevel && passLevel <= 100
    }

    /**
     * 自动地图移动
     */
    private fun autoMoveToNextLevel() {
        //准备
        var toHead: Actor?
        // 移动后执行的Action
        val afterMoveAction: RunnableAction?
        autoMoveToNextLevel = false
        // Milestone levels 20, 40, 60 and 80 fly the avatar to their reward group, hide it, and
        // show the reward. When that dialog closes, the avatar moves on to the first level of the
        // next block. Level 100 leaves the screen after its reward. Any other level flies straight
        // to the next one, for example from 37 to 38.
        when (passLevel) {
            20 -> {
                toHead = rewardGroup1
                afterMoveAction = Actions.run {
                    rewardGroup1.isVisible = false
                    doReward(FacebookEventHelper.getInstance().rewardTier1, Runnable { moveToLevel(21) })
                }
            }
            40 -> {
                toHead = rewardGroup2
                afterMoveAction = Actions.run {
                    rewardGroup2.isVisible = false
                    doReward(FacebookEventHelper.getInstance().rewardTier2, Runnable { moveToLevel(41) })
                }
            }
            60 -> {
                toHead = rewardGroup3
                afterMoveAction = Actions.run {
                    rewardGroup3.isVisible = false
                    doReward(FacebookEventHelper.getInstance().rewardTier3, Runnable { moveToLevel(61) })
                }
            }
            80 -> {
                toHead = rewardGroup4
                afterMoveAction = Actions.run {
                    rewardGroup4.isVisible = false
                    doReward(FacebookEventHelper.getInstance().rewardTier4, Runnable { moveToLevel(81) })
                }
            }
            100 -> {
                toHead = rewardGroup5
                afterMoveAction = Actions.run {
                    rewardGroup5.isVisible = false
                    doReward(FacebookEventHelper.getInstance().rewardTier5, Runnable { finishFB() })
                }
            }
            else -> {
                // The cap keeps the name within level1 to level100.
                val nextLevel = if (passLevel + 1 > 100) 100 else passLevel + 1
                toHead = findActor("level$nextLevel")
                afterMoveAction = Actions.run {
                    setCanTouch(true)
                    showPassConditionDialog(nextLevel)
                }
            }
        }
        // 执行移动
        if (toHead == null || afterMoveAction == null) return
        // As in positionHead, the target is the bottom-centre of the node or reward group in
        // contentGroup coordinates, and the avatar glides there in 1s.
        val targetVec = toHead.localToAscendantCoordinates(contentGroup, Vector2(toHead.width / 2, 0f))
        headGroup!!.addAction(Actions.sequence(
            Actions.moveTo(targetVec.x - headGroup!!.width / 2, targetVec.y, 1f),
            afterMoveAction
        ))
    }

    /**
     * Touch is turned back on so the reward dialog can be used; callback runs when the dialog is
     * closed.
     */
    private fun doReward(rewards: List<RewardItem?>, callback: Runnable) {
        setCanTouch(true)
        val d = CommonReward2Dialog()
        d.setRewards(rewards)
        d.build<CommonReward2Dialog>()
        d.setCloseCallback(callback)
    }

    /**
     * Input is blocked during the 1s glide and turned back on together with the pass dialog for
     * the reached level.
     */
    private fun moveToLevel(level: Int) {
        setCanTouch(false)
        val targetActor = findActor<Actor>("level$level")
        val vec = targetActor.localToAscendantCoordinates(contentGroup, Vector2(targetActor.width / 2, 0f))
        val action = Actions.run {
            showPassConditionDialog(level)
            setCanTouch(true)
        }
        headGroup!!.addAction(Actions.sequence(
            Actions.moveTo(vec.x - headGroup!!.width / 2, vec.y, 1f),
            action
        ))
    }

    private fun refreshTopBag() {
        if (myLifeItem != null) myLifeItem!!.refresh()
        if (myCoinItem != null) myCoinItem!!.refresh()
    }

    /**
     * Ends the flow after the final reward by switching to LevelScreen.
     */
    private fun finishFB() {
        GameHolder.get().goScreen(LevelScreen::class.java)
    }

    companion object {
        /**
         * Parameter keys read by setContextMap.
         */
        const val key_positionLevel = "positionLevel"
        const val key_autoMoveToNextLevel = "autoMoveToNextLevel"
    }
}
