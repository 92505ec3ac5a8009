/*
 * Shows a paged player ranking in a scroll pane, plus a row for the current user. initProperties
 * resets paging and loads the stored user session. initScreenUIs then builds the layout and
 * requests the first page. Each server callback posts its list to the render thread, where
 * showUsers appends rows and decides whether another page exists. afterRender asks for the next
 * page once the pane is scrolled to the bottom and no request is running. The gone flag stops late
 * callbacks from building UI after the screen is left.
 */
package cn.lorrolix.screens

import config.GameConfig
import app.util.PathUtil
import app.api.ApiConfig
import app.api.ResponseCallback

import app.board2.OfferPanel
import app.gamedata.GameDataStore
import app.user.UserSession

import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.restful.entity.SocializeUser

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

import widget.ButtonActor

import app.util.ActorEffects
import app.util.SoundPlayer
import app.util.UiBinder

import assets.GameAssets

import app.ads.AdHelper

class LeaderboardScreen(game: VGame) : VScreen(game) {
    /**
     * Holds the latest page from the server until showUsers consumes it and sets it back to null.
     */
    internal var dataList: List<SocializeUser>? = null
    internal lateinit var gameUser: UserSession
    internal lateinit var pane: ScrollPane
    internal lateinit var table: Table
    private val ui = OfferPanel()
    /**
     * One-based page to request next; showUsers increments it after each page, and it also sets
     * the rank numbers given to that page's rows.
     */
    internal var pageNum: Int = 1
    internal var pageSize: Int = 50
    /**
     * Set by showUsers: true only when the last page was full and fewer than MAX_RANK rows have
     * been added.
     */
    internal var hasNext: Boolean = false
    /**
     * Set when the close button is pressed; posted callbacks check it so they build no rows or
     * labels for a screen that is being left.
     */
    internal var gone: Boolean = false
    /**
     * Prevents overlapping requests: set before each request and cleared on the render thread once
     * the page has been shown.
     */
    internal var isLoading: Boolean = false
    /**
     * Total rows added across all pages; it is compared with MAX_RANK and picks the top-three
     * layout.
     */
    internal var count: Int = 0

    override fun bindListeners() {
        this.ui.close.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // Set before navigating so that a response still in flight is ignored.
                gone = true
                back()
                super.clicked(event, x, y)
            }
        })
        this.ui.login.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playEffect("common/sound.button.click")
                // Only a signed-out user is sent to the menu, with willLogin set to true; a
                // signed-in user stays on this screen.
                if (!gameUser!!.isLoggedIn()) {
                    val data = HashMap<String, Any>()
                    data["willLogin"] = true
                    game!!.goScreen(MenuScreen::class.java, data)
                }
                super.clicked(event, x, y)
            }
        })
    }

    override fun back() {
        SoundPlayer.playEffect("common/sound.button.click")
        game!!.goScreen(LevelScreen::class.java)
    }

    override fun afterRender(dt: Float) {
        super.afterRender(dt)

        if (!isLoading) {
            // visualScrollPercentY reaches 1 at the bottom of the list, so reaching the end asks
            // for the next page; the first request already has isLoading set before the first
            // frame.
            if (this.pane.visualScrollPercentY == 1f) {
                loadNextPage()
            }
        }
    }

    override fun initProperties() {

        pageNum = 1
        pageSize = 50
        count = 0
        gone = false
        isLoading = false
        // Loaded here because initScreenUIs runs next and reads the login state from it.
        gameUser = GameDataStore.getInstance().loadUserData()
    }


    override fun initScreenUIs() {

        initUI()
        loadData(pageNum, pageSize)
        AdHelper.showBanner(false)
    }

    private fun initUI() {
        this.bindUI("ui/screen/leaderboard_screen.xml")
        val root = stage.root
        this.ui.content = root.findActor<Group>("contentGroup")
        this.ui.myInfo = root.findActor<Group>("myInfoGroup")
        this.ui.title = root.findActor<Group>("titleGroup")
        this.ui.loading = root.findActor<Image>("loading")
        this.ui.close = root.findActor<ImageButton>("close")
        this.ui.login = root.findActor<ButtonActor>("login")

        postProcessUI()

        // The content area gets the stage height left after the title bar, the my-info row and the
        // safe-area insets at top and bottom.
        this.ui.content.height = stage.height - this.ui.title.height - this.ui.myInfo.height - GameConfig.safeTop - GameConfig.safeBottom
        // Align value 2 is libGDX Align.top, so the content area's bottom sits on the top edge of
        // the my-info row and its height, computed above, extends upward.
        this.ui.content.y = this.ui.myInfo.getY(2)


        this.table = Table()
        pane = ScrollPane(this.table)
        pane.setScrollingDisabled(true, false)// 禁止水平滚动
        // With touch focus kept, row widgets go on receiving their touch events when a drag starts
        // scrolling the pane.
        pane.setCancelTouchFocus(false)
        pane.setPosition(0f, 0f)
        pane.setSize(this.ui.content.width, this.ui.content.height)
        this.ui.content.addActor(pane)

        // A signed-in user gets a personal row centred in the my-info group, and its rank is
        // fetched separately; otherwise the login button is shown instead.
        if (gameUser!!.isLoggedIn()) {

            this.ui.login.isVisible = false
            val myInfoLineGroup = MyInfoLineGroup(gameUser!!.user)
            myInfoLineGroup.setPosition(this.ui.myInfo.width / 2 - myInfoLineGroup.width / 2,
                    this.ui.myInfo.height / 2 - myInfoLineGroup.height / 2)
            this.ui.myInfo.addActor(myInfoLineGroup)
        } else {

            this.ui.login.isVisible = true
        }
    }

    private fun loadNextPage() {
        if (isLoading) {
            return
        }
        // hasNext is only set by showUsers, so no further page is requested until the previous one
        // has been displayed.
        if (hasNext) {
            loadData(pageNum, pageSize)
        }
    }

    private fun loadData(pageNum: Int, pageSize: Int) {
        if (isLoading) {
            return
        }

        this.isLoading = true
        ui!!.loading.isVisible = true

        // The flag is true only for a signed-in user whose crack field equals 1; a signed-out user
        // always sends false.
        val isCrack = gameUser!!.isLoggedIn() && gameUser!!.user.crack != null && gameUser!!.user.crack!! == 1
        ApiConfig.userService.getUserTopRank(pageNum, pageSize, isCrack, object : ResponseCallback {
            override fun callback(data: ResponseCallback.CallbackData) {
                ui!!.loading.isVisible = false

                // A null payload becomes an empty list, so showUsers adds no rows and sets hasNext
                // to false.
                this@LeaderboardScreen.dataList = data.data as List<SocializeUser>?
                if (this@LeaderboardScreen.dataList == null) {
                    this@LeaderboardScreen.dataList = ArrayList()
                }

                // Building actors is moved to the libGDX render thread with postRunnable; when
                // gone is set, neither the rows nor the isLoading reset happen.
                Gdx.app.postRunnable {
                    if (!gone) {
                        showUsers()
                        this@LeaderboardScreen.isLoading = false
                    }
                }
            }
        })
    }

    private fun postProcessUI() {
        ActorEffects.alignTo(this.ui.close, stage, 10)
        ActorEffects.alignTo(this.ui.title, stage, 2)
        ActorEffects.alignTo(this.ui.myInfo, stage, 4)
    }

    fun showUsers() {

        val size = this@LeaderboardScreen.dataList!!.size
        // The rank comes from page and position: with pageSize 50, the 3rd user on page 2 gets
        // index 53. The loop stops once count reaches MAX_RANK, even in the middle of a page.
        for (i in 1..this@LeaderboardScreen.dataList!!.size) {
            if (count >= MAX_RANK) {
                break
            }
            val socializeUser = this@LeaderboardScreen.dataList!![i - 1]
            val line: LeaderboardLineGroup
            val index = (pageNum - 1) * pageSize + i

            count++

            //vip first, then the top 3
            if (socializeUser.vip == 1) {
                line = LeaderboardLineVipGroup(index, socializeUser)
            } else if (count <= 3) {
                line = TopLeaderboardLineGroup(index, socializeUser)
            } else {
                line = LeaderboardLineGroup(index, socializeUser)
            }

            table.row()
            table.add(line)
        }

        // Example: a full page of 50 with count at 50 sets hasNext. A page of 30 ends paging, and
        // so does reaching 500 rows after ten full pages.
        this@LeaderboardScreen.hasNext = size >= pageSize && count < MAX_RANK
        this@LeaderboardScreen.dataList = null
        pageNum++
    }

    /**
     * Same row as its parent, bound to the top-three layout.
     */
    inner class TopLeaderboardLineGroup(index: Int, user: SocializeUser) : LeaderboardLineGroup(index, user) {
        override fun bindUI() {
            UiBinder.bind(this, "leaderboardLineTop")
        }
    }

    /**
     * One ranking row. The constructor binds the layout named by the overridable bindUI and looks
     * up its child actors by name. It then fills in the crown, avatar and labels; any exception
     * along the way is printed, not thrown.
     */
    open inner class LeaderboardLineGroup : Group {
        var index: Int = 0
        var user: SocializeUser
        lateinit var crownImg: Image
        lateinit var headImg: Image
        lateinit var rankLabel: Label
        lateinit var levelLabel: Label
        lateinit var scoreLabel: Label
        lateinit var nameLabel: Label
        lateinit var nameGroup: Group

        lateinit var challengeLevelLabel: Label

        open fun bindUI() {
            UiBinder.bind(this, "leaderboardLine")
        }

        constructor(index: Int, user: SocializeUser) {
            this.index = index
            this.user = user
            try {
                bindUI()
                initUI()
                initCrown()
                initHead()
                initLabel()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        fun initUI() {
            crownImg = findActor<Image>("crownImg")
            headImg = findActor<Image>("headImg")
            nameLabel = findActor<Label>("nameLabel")
            rankLabel = findActor<Label>("rankLabel")
            scoreLabel = findActor<Label>("scoreLabel")
            levelLabel = findActor<Label>("levelLabel")
            challengeLevelLabel = findActor<Label>("challengeLevelLabel")
            nameGroup = findActor<Group>("nameGroup")
        }

        fun initCrown() {
            //crown img or rank label
            if (index >= 1 && index <= 3) {

                crownImg.setVisible(true)
                crownImg.setDrawable(GameAssets.getInstance().find("leaderboard/crown" + index))
                rankLabel.setVisible(false)
            } else {

                crownImg.setVisible(false)
                rankLabel.setVisible(true)
            }
        }

        fun initHead() {
            var headImgName: String? = user.headPicFileName
            // A name that is missing or does not begin with head is replaced by the default head
            // name derived from the user.
            if (headImgName == null || !headImgName.startsWith("head")) {

                headImgName = GameDataStore.defaultHeadPicName(user)
            }
            val headImgPath = "common/" + headImgName

            // The image is loaded only when the asset lookup for the common/ path returns a value.
            if (GameAssets.getInstance().assets.get(headImgPath) != null) {
                PathUtil.loadImage(headImgPath, headImg)
            }
        }

        fun initLabel() {
            nameLabel.setEllipsis(true)
            nameLabel.setText(user.displayName ?: "")

            scoreLabel.setText(getIntValue(user.score).toString())
            levelLabel.setText(getIntValue(user.passLevel).toString())
            challengeLevelLabel.setText(getIntValue(user.challengeLevel).toString())

            //rank label
            if (index <= 0) {
                rankLabel.setText("?")
            } else {
                rankLabel.setText(index.toString() + "")
            }
            val rankStr = "" + index
            val rankStrlength = rankStr.length
            // Longer rank strings get a smaller font: 7 keeps the default scale, 42 uses 0.95,
            // 1234 uses 0.8, and six or more digits use 0.6.
            if (rankStrlength == 2) {
                rankLabel.setFontScale(0.95f)
            } else if (rankStrlength == 3) {
                rankLabel.setFontScale(0.9f)
            } else if (rankStrlength == 4) {
                rankLabel.setFontScale(0.8f)
            } else if (rankStrlength == 5) {
                rankLabel.setFontScale(0.7f)
            } else if (rankStrlength > 5) {
                rankLabel.setFontScale(0.6f)
            }

            //challengeLevelLabel
            if (("" + user.getChallengeLevel()).length > 4) {
                this.challengeLevelLabel.setFontScale(0.8f)
            }
        }
    }

    /**
     * The current user's row is created with index 0, so it first shows a question mark, then asks
     * the server for the real position.
     */
    inner class MyInfoLineGroup : LeaderboardLineGroup {
        constructor(user: SocializeUser) : super(0, user) {
            loadProfile()
        }

        private fun loadProfile() {
            val userId = gameUser!!.user.id
            // The crack flag here comes from the row's user, which is the session user passed to
            // the constructor.
            val isCrack = user!!.crack != null && user!!.crack == 1
            ApiConfig.userService.getUserRankPosition(userId, isCrack, object : ResponseCallback {
                override fun callback(data: ResponseCallback.CallbackData) {
                    if (data.success) {
                        // Only a successful response changes the rank; the label update runs on
                        // the render thread and is skipped once the screen is left.
                        this@MyInfoLineGroup.index = data.data as Int
                        Gdx.app.postRunnable {
                            if (!gone) {
                                this@MyInfoLineGroup.updateInfo()
                            }
                        }
                    }
                }
            })
        }

        private fun updateInfo() {
            // Repeats initLabel's rank sizing for the index from the server; rank 250, for
            // example, gets scale 0.9.
            rankLabel.setText(index.toString() + "")

            val rankStr = "" + index
            val rankStrlength = rankStr.length
            if (rankStrlength == 2) {
                rankLabel.setFontScale(0.95f)
            } else if (rankStrlength == 3) {
                rankLabel.setFontScale(0.9f)
            } else if (rankStrlength == 4) {
                rankLabel.setFontScale(0.8f)
            } else if (rankStrlength == 5) {
                rankLabel.setFontScale(0.7f)
            } else if (rankStrlength > 5) {
                rankLabel.setFontScale(0.6f)
            }

            if (("" + user.getChallengeLevel()).length > 4) {
                challengeLevelLabel.setFontScale(0.8f)
            }
        }

        override fun bindUI() {
            UiBinder.bind(this, "leaderboardLineMe")
        }
    }

    inner class LeaderboardLineVipGroup(index: Int, user: SocializeUser) : LeaderboardLineGroup(index, user) {
        override fun bindUI() {
            UiBinder.bind(this, "leaderboardLineVip")
        }
    }

    companion object {

        /**
         * Upper limit on the rows shown across all pages.
         */
        const val MAX_RANK = 500

        /**
         * Maps null to 0, so a missing score or level is shown as 0.
         */
        private fun getIntValue(obj: Int?): Int {
            return if (obj != null) obj else 0
        }
    }
}
