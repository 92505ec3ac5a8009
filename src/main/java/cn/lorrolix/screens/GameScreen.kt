package cn.lorrolix.screens

import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.enums.PassConditionType

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Pools
import com.lorrolix.common.LorroLix

import app.board.ViewProvider
import app.board.LevelController
import app.board.WinStreakHelpRunnable
import app.board.HelpRunnable
import app.board.LevelHud
import app.board.ImageLookup

import app.match3.element.ElementCell

import app.gamedata.FacebookEventHelper
import app.gamedata.GameDataStore

import app.util.PrefLoader
import app.util.SoundPlayer

import app.board2.Placeholder

import assets.GameAssets

import app.ads.AdHelper

class GameScreen(game: VGame) : VScreen(game), ViewProvider {
    lateinit var model: LevelController
    private lateinit var levelHud: LevelHud
    private lateinit var levelData: LevelDataDefinition
    private val ui = Placeholder()
    var level: Int = 1
    var state: Int = 0

    override fun getView(): LevelHud = levelHud

    override fun back() {

    }

    override fun dispose() {
        super.dispose()
        Pools.get(ElementCell::class.java).clear()
    }

    override fun initAudios() {
        if (model.levelData!!.isFb) {
            SoundPlayer.playMusic("music.game.fb")
        } else {
            SoundPlayer.playMusic("music.game.bg")
        }
    }

    fun eventGameOver(passed: Boolean) {}

    fun eventResume() {
        state = STATE_NORMAL
    }

    fun eventPause() {
        SoundPlayer.stopMusic()
        if (state == STATE_NORMAL) {
            state = STATE_PAUSE
        }
    }

    override fun initProperties() {
        state = STATE_NORMAL
        val analysis = LorroLix.analysisSevice
        analysis?.logLevel(level.toString() + "")
    }

    override fun initScreenUIs() {
        this.bindUI("ui/screen/game_screen.xml")

        val ui = this.ui
        val root = stage.root
        val bgGroup = root.findActor<Group>("bgGroup")
        val gameBg = root.findActor<Image>("gameBg")

        model = LevelController(this, levelData)
        levelHud = LevelHud(model, stage, game)

        var passLevel: Int
        if (model.levelData!!.isFb) {
            val prefs = FacebookEventHelper.getInstance().prefs
            passLevel = PrefLoader.getInt(prefs, "passLevel_FB_003")
        } else {
            passLevel = GameDataStore.getInstance().passLevel
        }

        //如果level小于等于官方过关关卡数
        model.hasMoves = level <= passLevel

        val stageGroup = levelHud.stageGroup
        stageGroup.addAction(Actions.sequence(Actions.delay(0.0f), Actions.run(HelpRunnable(levelHud, WinStreakHelpRunnable(levelHud)))))

        initOthers()

        AdHelper.showBanner(!AdHelper.isAdRemoved())

        checkEvent()
    }

    private fun checkEvent() {
        if (!GameDataStore.getInstance().getBoolean("event_page_game", false)) {
            val analysis = LorroLix.analysisSevice
            analysis?.logPage("page_game")
            GameDataStore.getInstance().putBoolean("event_page_game", true)
        }
    }

    /**
     * 初始化其他UI
     */
    private fun initOthers() {
        //背景替换
        val passConditionType = model.passCondition!!.passConditionType
        var bgImageName = ImageLookup.backgroundImages[passConditionType]

        if (model.levelData!!.isFb) {
            bgImageName = "game/gameBgFB"
        }
        val gameBg = `$`("gameBg") as Image
        gameBg.drawable = GameAssets.getInstance().find(bgImageName)

        //flower and leaf and snow animation
        var gameBgEffect: Actor? = null
        val bgGroup = `$`("bgGroup") as Group
        if (model.levelData!!.passCondition!!.passConditionType == PassConditionType.takeHome) {
            gameBgEffect = GameAssets.getEffects().find("snowFlower")
            gameBgEffect.setPosition(360f, 1280f)
        } else if (model.levelData!!.passCondition!!.passConditionType == PassConditionType.findMaps) {
            gameBgEffect = GameAssets.getEffects().find("snowLeaf")
            gameBgEffect.setPosition(360f, 1280f)
        } else if (model.levelData!!.passCondition!!.passConditionType == PassConditionType.findGolds) {
            gameBgEffect = GameAssets.getEffects().find("snowSnow")
            gameBgEffect.setPosition(360f, 1280f)
        } else if (model.levelData!!.passCondition!!.passConditionType == PassConditionType.bringDown) {
            gameBgEffect = GameAssets.getEffects().find("snowBubble")
            gameBgEffect.setPosition(360f, 326f)
        }
        if (gameBgEffect != null) {
            bgGroup.addActor(gameBgEffect)
        }
    }

    override fun setContextMap(map: MutableMap<String, Any?>?) {
        if (map == null) return

        if (map.containsKey(key_levelData)) {
            this.levelData = VUtil.getObjectValue(map, key_levelData, null, LevelDataDefinition::class.java)!!
            this.level = levelData.level

        }
    }

    fun setLevelData(levelData: LevelDataDefinition) {
        this.levelData = levelData
        this.level = levelData.level
    }

    companion object {

        const val STATE_NORMAL = 0
        const val STATE_PAUSE = 1

        const val key_levelData = "levelData"
    }
}
