/*
 * Shows a logo from a texture it owns while its resource group loads, then switches to
 * LoadingScreen and disposes itself. Before that, it copies the saved login platform onto the
 * login service and starts the game's tasks.
 */
package cn.lorrolix.screens

import app.login.LoginServiceImpl

import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLix.LoginPlatform

import app.gamedata.GameDataStore
import app.resource.ResourceManager

import app.util.ActorEffects
import app.util.PrefLoader

import app.ads.AdHelper

class LogoScreen(game: VGame) : VScreen(game) {
    /**
     * Created in initScreenUIs and released in dispose.
     */
    internal lateinit var texture: Texture

    override fun loadResources() {
        ResourceManager.loadGroup(javaClass.name)
    }

    override fun clearScreen() {

        //clValues '#3d74ce'
        Gdx.gl.glClearColor(61 / 255f, 116 / 255f, 206 / 255f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    }

    override fun dispose() {
        super.dispose()

        texture.dispose()
    }

    override fun initScreenUIs() {
        val texture = Texture(Gdx.files.internal("libres/logo.png"))
        this.texture = texture
        val image = Image(texture)
        ActorEffects.center(image, stage)
        stage.addActor(image)

        loadPlatform()

        initTasks()
        AdHelper.showBanner(false)
    }

    private fun initTasks() {
        game.initTasks()
    }

    override fun afterRender(dt: Float) {

        // Once loading completes, the group is marked loaded, LoadingScreen is set, and dispose
        // releases the logo texture.
        if (ResourceManager.updateAssets()) {
            ResourceManager.markLoaded(javaClass.name)

            game.setScreen(LoadingScreen::class.java)

            dispose()
        }
    }

    private fun loadPlatform() {

        val ins = GameDataStore.getInstance()
        val platformValue = PrefLoader.getString(ins.settingsPrefs, "LoginPlatform", null)
        var platform: LoginPlatform? = null
        // The saved code is matched against four platforms; a missing or unknown value leaves the
        // login service unchanged.
        if (platformValue != null) {
            if (platformValue == LoginPlatform.facebook.code) {
                platform = LoginPlatform.facebook
            } else if (platformValue == LoginPlatform.gpgs.code) {
                platform = LoginPlatform.gpgs
            } else if (platformValue == LoginPlatform.weibo.code) {
                platform = LoginPlatform.weibo
            } else if (platformValue == LoginPlatform.gamecenter.code) {
                platform = LoginPlatform.gamecenter
            }
        }

        if (platform != null) {
            val loginService = LorroLix.loginService
            if (loginService != null) {
                (loginService as LoginServiceImpl).platform = platform
            }
        }
    }
}
