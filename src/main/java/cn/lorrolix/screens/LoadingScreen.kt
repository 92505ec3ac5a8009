/*
 * Loads this screen's resource group while showing a progress bar and percentage. On the first
 * frame where loading is complete, it does one-time setup and leaves. That setup records the start
 * time, repairs the user's head picture name if needed and grants test rewards on the first run.
 * It then opens the menu or, in auto-play mode, the first listed level in GameScreen.
 */
package cn.lorrolix.screens

import config.GameConfig

import app.login.LoginServiceImpl

import cn.lorrolix.entities.BoosterType
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent

import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.lorrolix.common.LorroLix

import app.time.Clock

import app.autoplay.AutoPlayUtil
import app.gamedata.GameDataStore
import app.gamedata.ProfileSubmitter
import app.resource.LocalizedStrings
import app.resource.ResourceManager
import app.board2.TitleHolder

import widget.PaddedProgressBar

import app.util.PrefLoader
import app.util.SoundPlayer

import assets.GameAssets

import app.ads.AdHelper

class LoadingScreen(game: VGame) : VScreen(game) {

    internal lateinit var loadingString: String
    private val ui = TitleHolder()
    /**
     * Keeps the completion branch in afterRender from running again on later frames before the
     * screen change takes effect.
     */
    internal var jumping: Boolean = false

    override fun loadResources() {
        ResourceManager.loadGroup(javaClass.name)
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    override fun initProperties() {
        jumping = false

        loadingString = LocalizedStrings.get2("vstring/label_loading")
    }

    override fun initScreenUIs() {
        this.bindUI("ui/screen/loading_screen.xml")

        val ui = this.ui

        val root = stage.root

        val loadingGroup = root.findActor<Group>("loadingGroup")
        ui.titleLabel = root.findActor<Label>("loadingLabel")
        ui.progressBar = root.findActor<PaddedProgressBar>("progressBar")
        AdHelper.showBanner(false)
    }

    override fun afterRender(dt: Float) {

        val progress = GameAssets.getLoader().progressBar.progress

        ui.progressBar.setProgress(progress)
        // The progress fraction is shown as a whole percentage; 0.457, for example, becomes 45%.
        ui.titleLabel.setText("$loadingString ... ${(progress * 100).toInt()}%")

        // updateAssets is checked every frame, but the branch runs only once, after it reports
        // completion.
        if (ResourceManager.updateAssets() && !jumping) {
            ResourceManager.markLoaded(javaClass.name)

            jumping = true

            checkSetHeadImage()
            startPlay()

            game.bannerBg = Image(GameAssets.getInstance().getRegion("core/bannerBg"))

            game.putData("newStart", true)

            // firstPlay defaults to true and is written false right after, so checkReward runs
            // only on the first launch that reaches this point.
            if (PrefLoader.getBoolean(GameDataStore.getInstance().settingsPrefs, "firstPlay", true)) {

                checkReward()
            }

            PrefLoader.putBoolean(GameDataStore.getInstance().settingsPrefs, "firstPlay", false, true)


            var levelNum: Int
            if (AutoPlayUtil.enabled) {

                // An empty level list yields 0, which sends the game to the menu like any value of
                // 0 or below.
                levelNum = if (AutoPlayUtil.levels.size > 0) AutoPlayUtil.levels.get(0) as Int else 0

                if (levelNum <= 0) {

                    game.goScreen(MenuScreen::class.java)
                } else {
                    levelNum = if (AutoPlayUtil.levels.size > 0) AutoPlayUtil.levels.get(0) as Int else 0

                    val levelData = LevelDataReaderAgent().getLevelData(levelNum)

                    val data = HashMap<String, Any>()
                    // GameScreen.setContextMap reads the level under this key and takes its level
                    // number from it.
                    data[GameScreen.key_levelData] = levelData

                    GameHolder.get().goScreen(GameScreen::class.java, data)
                }
            } else {

                game.goScreen(MenuScreen::class.java)
            }
        }
    }

    private fun checkReward() {
        // Writes only when GameConfig.testModeBackup is set. Every booster type gets 99.
        if (GameConfig.testModeBackup) {

            val ins = GameDataStore.getInstance()

            PrefLoader.putInt(ins.settingsPrefs, "stars", 10000, true)
            PrefLoader.putInt(ins.settingsPrefs, "savingCoins", 11000, true)
            PrefLoader.putInt(ins.settingsPrefs, "coins", 1000000, true)

            for (boosterType in BoosterType.values()) {
                PrefLoader.putInt(ins.settingsPrefs, boosterType.code, 99, true)
            }
        }
    }

    private fun startPlay() {
        val ins = GameDataStore.getInstance()
        val now = Clock.now()
        PrefLoader.putLong(ins.settingsPrefs, "startTime", now, true)
    }

    private fun checkSetHeadImage() {

        val loginService = LorroLix.loginService
        if (loginService != null && (loginService as LoginServiceImpl).isLoggedIn()) {

            val userData = GameDataStore.getInstance().loadUserData().user
            val headImgName = userData.headPicFileName
            // Only a signed-in user's head name is checked; a name that is missing or does not
            // start with head is replaced with the default and submitted.
            if (headImgName == null || !headImgName.startsWith("head")) {
                userData.headPicFileName = GameDataStore.defaultHeadPicName(userData)
                ProfileSubmitter.submitHeadImage2()
            }
        }
    }
}
