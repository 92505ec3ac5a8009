/*
 * Runs the victory screen shown after a level, using the LevelHud passed in through the context
 * map. initProperties copies the level's progress numbers, and initScreenUIs wires the layout,
 * builds the top bag of star and saving-coin counters, and schedules start one second later. start
 * chains a saving-coin dialog, the star pop-in with its flying stars, fireworks and the win-streak
 * badge, then the reward gifts. hasOpenedCount and checkWatchAd are shared by the reward boxes,
 * the rewarded-video button, showRewardResult and afterRender. Together they decide which box
 * opens next and when the ad and close buttons may show.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.reward.RewardType

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha
import com.badlogic.gdx.scenes.scene2d.actions.Actions.delay
import com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel
import com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo
import com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.esotericsoftware.spine.AnimationState
import com.lorrolix.common.LorroLixCallback

import config.GameConfig

import app.items.SavingCoinItem
import app.items.StarItem

import app.board.LevelHud

import app.dialog.CommonRewardDialog
import app.dialog.SimpleSliderData

import app.dialog2.SavingCoinDialog

import app.gamedata.GameDataStore
import app.gamedata.ProfileSubmitter

import app.resource.LocalizedStrings

import app.board2.GamePanel

import app.reward.RewardItem

import widget.AdButton
import widget.ButtonActor
import widget.SpineActor

import effects.EffectPlayer

import com.esotericsoftware.spine.Event

import app.util.ActorEffects
import app.util.PrefLoader
import app.util.SoundPlayer

import assets.GameAssets

import app.ui.LabelUtils

import app.ads.AdHelper

import java.util.ArrayList

/**
 * setContextMap has to supply the view before initProperties or initScreenUIs read
 * view.controller, because view is lateinit and reading it unset throws
 * UninitializedPropertyAccessException.
 */
class SuccessScreen(game:VGame):VScreen(game) {

    /**
     * Set only by setContextMap, and only when the map holds key_view; every other method reaches
     * the level controller and navigator through it.
     */
    private lateinit var view: LevelHud
    /**
     * Filled by findActor lookups in initScreenUIs; its field names differ from the layout ids,
     * for example bgImage is the actor named star1.
     */
    val ui = GamePanel()
    /**
     * Star count earned in the level; it decides how many star images pop in and how long start
     * waits before the gifts.
     */
    private var starNum = 0
    private var rewardCoins = 0
    private var rewardSavingCoins = 0
    /**
     * How many of the popped-in stars also fly to the top bag, for example starNum 3 with
     * rewardStars 1 sends only the first.
     */
    private var rewardStars = 0
    private var currScore = 0
    /**
     * Boxes opened so far: openRewardBox increases it, doOpen uses it to pick the box, and from 3
     * onward the ad offer stops.
     */
    private var hasOpenedCount = 0
    /**
     * While true, afterRender re-checks ad readiness every frame to show or hide the ad and close
     * buttons.
     */
    private var checkWatchAd = false
    /**
     * Created in initTopBag; addStar flies stars to its stage center and adds them one at a time.
     */
    private lateinit var starItem : StarItem
    private lateinit var savingCoinItem : SavingCoinItem
    private lateinit var itemsGroup : Group

    /**
     * Spawns a star effect on top of the given actor, waits 0.5 s, then moves it to the star
     * counter while scaling to 1 over 0.5 s. On arrival it plays the coin sound, adds exactly one
     * star and removes itself, so each call adds its star about one second later.
     */
    private fun addStar(from : Actor) {
        val effNode = EffectPlayer.createEffect("star")
        effNode.setSize(from.width, from.height)
        effNode.setOrigin(Align.center)
        // Converting the actor's local center to stage coordinates lets the effect, which is added
        // to the stage root, sit exactly over a star nested inside groups.
        val pos = from.localToStageCoordinates(Vector2(from.width/2, from.height/2))
        effNode.setPosition(pos.x, pos.y, Align.center)
        effNode.rotation = from.rotation

        stage.addActor(effNode)
        // The target point is read once, when the call is made, so the effect flies to where the
        // counter was at that moment.
        val p = starItem.stageCenter
        effNode.addAction(sequence(
            Actions.delay(0.5f),
            parallel(Actions.moveToAligned(p.x, p.y, Align.center, 0.5f, Interpolation.pow2In),
                Actions.scaleTo(1f, 1f, 0.5f, Interpolation.pow2In)),
            Actions.run {
                SoundPlayer.play("common/sound.coin")
                starItem.addStars(1)
            },
            Actions.removeActor()
        ))
    }

    /**
     * Hides the chosen box and shows a CommonRewardDialog listing this single reward; r runs from
     * the dialog's close callback, so the follow-up waits until the player closes it.
     */
    private fun openRewardBox(box:Actor, rewardItem: RewardItem?, r: Runnable?) {
        box.setVisible(false)
        // Counted before the dialog appears, so when the close callback reaches showRewardResult
        // the total already includes this box.
        hasOpenedCount++

        val dialog = CommonRewardDialog().build() as CommonRewardDialog
        dialog.ui.bagGroup.setVisible(false)
        val rewardItems: MutableList<RewardItem?> = ArrayList()
        rewardItems.add(rewardItem)
        dialog.setRewards(rewardItems)
        dialog.setCloseCallback(Runnable {
            r?.run()
        })
    }

    /**
     * Plays the gift animation on the three role actors. With no moves left, the end of the
     * primary fly animation opens the middle box with progress.rewardCoins as coins. When that
     * dialog closes, the buttons follow ad readiness. With moves left no box opens, and the end of
     * the primary animation calls showRewardResult.
     */
    private fun rewardGifts() {
        ui.topGroup.setVisible(true)
        if(!view.controller.hasMoves){
            val rewardItem = RewardItem()
            rewardItem.type = RewardType.coin
            rewardItem.amount = view.controller.progress.rewardCoins
            // The track entry's listener is replaced outright, and complete fires when the
            // non-looping fly clip ends.
            ui.primaryItem.setAnimationWithListener("fly", false, null).listener = object : AnimationState.AnimationStateAdapter() {
                override fun complete(state: AnimationState.TrackEntry) {
                    openRewardBox(ui.middleGroup, rewardItem, Runnable {
                        // Without a ready video only confirm is offered; with one, the ad panel
                        // and close show at once and confirm appears after a 1 s delay.
                        if (!AdHelper.isRewardedVideoReady()) {
                            ui.iconPanel.isVisible = false
                            ui.confirmButton.isVisible = true
                            ui.closeButton.isVisible = false
                        } else {
                            ui.iconPanel.isVisible = true
                            ui.confirmButton.addAction(Actions.delay(1f, Actions.visible(true)))
                            ui.topGroup.isVisible = true
                            ui.closeButton.isVisible = true
                        }
                    })
                }
            }
            // The other two roles play the same clips with no listener, so only the primary one
            // drives what happens next.
            ui.secondaryItem.setAnimation("fly", false)
            ui.secondaryItem.addAnimation("idle", true, 0f)
            ui.tertiaryItem.setAnimation("fly", false)
            ui.tertiaryItem.addAnimation("idle", true, 0f)
        }
        else {
            // Ad readiness is checked once here: the fly2/idle2 clips play when no video is ready,
            // and fly/idle when one is.
            if (!AdHelper.isRewardedVideoReady()) {
                var trackEntry = ui.primaryItem.setAnimationWithListener("fly2", false, null)
                ui.primaryItem.addAnimation("idle2", true, 0f)
                trackEntry.listener = object : AnimationState.AnimationStateAdapter() {
                    override fun complete(state: AnimationState.TrackEntry?) {
                        showRewardResult()
                    }
                }

                ui.secondaryItem.setAnimation("fly2", false)
                ui.secondaryItem.addAnimation("idle2", true, 0f)
                ui.tertiaryItem.setAnimation("fly2", false)
                ui.tertiaryItem.addAnimation("idle2", true, 0f)
            } else {
                var trackEntry = ui.primaryItem.setAnimationWithListener("fly", false, null)
                ui.primaryItem.addAnimation("idle", true, 0f)
                trackEntry.listener = object : AnimationState.AnimationStateAdapter() {
                    override fun complete(state: AnimationState.TrackEntry?) {
                        showRewardResult()
                    }
                }

                ui.secondaryItem.setAnimation("fly", false)
                ui.secondaryItem.addAnimation("idle", true, 0f)
                ui.tertiaryItem.setAnimation("fly", false)
                ui.tertiaryItem.addAnimation("idle", true, 0f)
            }
        }
    }

    /**
     * Opens the next box after a rewarded video succeeds. The count picks it: 0 is the middle box,
     * 1 the bottom, 2 the left, and anything else the middle again. After the no-moves path has
     * opened the middle box, the count is 1, so the first ad opens the bottom box.
     */
    private fun doOpen(){
        var box = if(hasOpenedCount==0){
            ui.middleGroup
        }
        else if(hasOpenedCount==1){
            ui.bottomGroup
        }
        else if(hasOpenedCount==2){
            ui.leftGroup
        }
        else{
            ui.middleGroup
        }

        var rewardItem :RewardItem? = RewardItem()
        // The stored open count is reduced modulo 200, so the fixed rewards repeat every 200
        // opens. A stored 210 gives 10, which pays 100 coins, while a stored 41 matches no branch
        // and falls to a random reward.
        val lotteryTimes = PrefLoader.getInt(GameDataStore.getInstance().settingsPrefs, "lotteryTimes") % 200
        if ( lotteryTimes == 0) {
            rewardItem?.type = RewardType.coin
            rewardItem?.amount = 100
        } else if ( lotteryTimes == 10) {
            rewardItem?.type = RewardType.coin
            rewardItem?.amount = 100
        } else if ( lotteryTimes == 20) {
            rewardItem?.type = RewardType.coin
            rewardItem?.amount = 100
        } else if ( lotteryTimes == 40) {
            rewardItem?.type = RewardType.coin
            rewardItem?.amount = 200
        } else if ( lotteryTimes == 80) {
            rewardItem?.type = RewardType.coin
            rewardItem?.amount = 200
        } else if ( lotteryTimes == 120) {
            rewardItem?.type = RewardType.coin
            rewardItem?.amount = 300
        } else if ( lotteryTimes == 160) {
            rewardItem?.type = RewardType.coin
            rewardItem?.amount = 400
        }else{
            rewardItem = null
        }

        //随机奖励
        if (rewardItem == null) {
            // rn is uniform over 1 to 10, so 1 in 10 opens gives one booster, A or B with even
            // odds. Otherwise random(2, 6) is inclusive, giving 20, 30, 40, 50 or 60 coins.
            rewardItem = RewardItem()
            val totalProb = 10
            val rn = MathUtils.random(1, totalProb)
            if (rn == 1) {
                if (MathUtils.randomBoolean()) {
                    rewardItem.type = RewardType.boosterA
                    rewardItem.amount = 1
                } else {
                    rewardItem.type = RewardType.boosterB
                    rewardItem.amount = 1
                }
            } else {
                rewardItem.type = RewardType.coin
                rewardItem.amount = MathUtils.random(2, 6) * 10
            }
        }
        // The counter is written only after the dialog closes, so the next doOpen reads the
        // following index.
        openRewardBox(box, rewardItem, Runnable{
            showRewardResult()
            recordLottery()
        })

    }

    /**
     * Reads the saved open count, adds one and writes it back to the settings preferences.
     */
    private fun recordLottery(){
        val prefs = GameDataStore.getInstance().settingsPrefs
        PrefLoader.putInt(prefs, "lotteryTimes", PrefLoader.getInt(prefs, "lotteryTimes")+1, true)
    }

    /**
     * When saving coins were earned, shows the saving-coin dialog animating that amount and
     * refreshes the top bag on close before running r; with zero or fewer, r runs at once.
     */
    private fun rewardSavingCoins(r: Runnable?) {
        if (rewardSavingCoins > 0) {
            val savingCoinDialog = SavingCoinDialog().build() as SavingCoinDialog
            savingCoinDialog.setCloseCallback(Runnable {
                refreshTopBag()
                if (r != null) {
                    r.run()
                }
            })
            savingCoinDialog.addCoinsAndAnimate(rewardSavingCoins)
        } else {
            if (r != null) {
                r.run()
            }
        }
    }

    /**
     * Lays the top-bag group out against the top edge of the stage.
     */
    private fun postProcessUI() {
        ActorEffects.layoutItems(itemsGroup, stage, Align.top)
    }

    /**
     * True only on level 5 while the saved user's rank is 0; showComment sets rank to 1 and saves
     * it, so later level-5 wins skip it.
     */
    private fun checkComment():Boolean{
        return view.controller.levelNumber==5 && GameDataStore.getInstance().loadUserData().rank==0
    }

    /**
     * Fixes the order of the opening sequence: the saving-coin dialog first, if any. Then the star
     * pop-in, fireworks and win streak start together, and the star animation starts rewardGifts
     * after starNum × 0.5 s.
     */
    fun start() {
        var runner: Runnable = Runnable {
            rewardGifts()
        }
        var runner2: Runnable = Runnable {
            showStarAnimation(starNum, runner)
            showFireworks()
            showWinStreak()
        }

        if (rewardSavingCoins > 0) {
            rewardSavingCoins(runner2)
        } else {
            runner2.run()
        }
    }

    private fun refreshTopBag(){
        starItem.refresh()
        savingCoinItem.refresh()
    }

    /**
     * Builds the counters and a 720-wide group as tall as the star item; childrenOnly stops the
     * group's empty area from taking touches.
     */
    private fun initTopBag() {
        starItem = StarItem()
        savingCoinItem = SavingCoinItem(true)
        itemsGroup = Group()
        itemsGroup.setTouchable(Touchable.childrenOnly)
        itemsGroup.setSize(720f, starItem.height)
        showTopBag()
    }

    /**
     * The saving-coin counter joins the row, 20 apart, only from level 15 on; the row is centered
     * horizontally with its top at the stage's top edge.
     */
    private fun showTopBag() {
        starItem.show()
        if(view.controller.levelNumber>=15) {
            GameConfig.layoutRow(itemsGroup, 20f, 0f, starItem, savingCoinItem)
        }
        else{
            GameConfig.layoutRow(itemsGroup, 0f, 0f, starItem)
        }
        itemsGroup.setPosition(stage.width / 2 - itemsGroup.width / 2, stage.height - itemsGroup.height)
        stage.addActor(itemsGroup)
    }

    /**
     * Plays the win-streak badge when the level is a win streak. Below 4 it queues enter, then
     * upgrade, then a looping idle, starting on skin lv and switching to lv+1. For example lv 2
     * starts on "2" and becomes "3"; any lv outside 1 to 3 starts on "0" and becomes "1". At 4 or
     * more it shows skin "4" with no upgrade.
     */
    private fun showWinStreak(){
        val levelController = view.controller
        if (levelController.levelData.isWinStreak) {
            ui.quaternaryItem.isVisible = true
            val lv = levelController.levelData.getWinStreakLevels()
            if (lv < 4) {
                ui.quaternaryItem.setAnimation("enter", false)
                val upgradeE =
                    ui.quaternaryItem.addAnimationWithListener("upgrade", false, 0.0f, null)
                ui.quaternaryItem.addAnimation("idle", true, 0f)
                var skin = "0"
                var nextSkin = "1"
                if (lv == 1) {
                    skin = "1"
                    nextSkin = "2"
                } else if (lv == 2) {
                    skin = "2"
                    nextSkin = "3"
                } else if (lv == 3) {
                    skin = "3"
                    nextSkin = "4"
                }
                ui.quaternaryItem.setSkin(skin)
                var fSkin = nextSkin
                upgradeE.listener = object : AnimationState.AnimationStateAdapter() {
                    // The skin changes on the named Spine event inside the upgrade clip, not when
                    // the clip ends, so the swap can line up with a frame of the animation.
                    override fun event(state: AnimationState.TrackEntry, e: Event) {
                        if ("upgrade".equals(e.data.name)) {
                            SoundPlayer.play("game/sound.winstreak.upgrade")
                            ui.quaternaryItem.setSkin(fSkin)
                        }
                    }
                }
            } else if (lv >= 4) {
                ui.quaternaryItem.setAnimation("enter", false)
                ui.quaternaryItem.addAnimation("idle", true, 0.0f)
                ui.quaternaryItem.setSkin("4")
            }
        }
    }

    /**
     * Each earned star image starts invisible at 10× scale and waits 0.5, 1 or 1.5 s. It then
     * fades in over 0.1 s while shrinking to 1 over 0.2 s, and then plays its sound, adds a light
     * actor and a shake effect, and may send a star to the counter.
     */
    private fun showStarAnimation(starNum:Int, r:Runnable?) {
        ui.rightGroup.isVisible = true
        ui.contentGroup.isVisible = true
        if(starNum>0) {
            val bg = ui.bgImage
            val info = ui.iconImage
            val next = ui.badgeImage
            if (starNum >= 1) {
                bg.setScale(10f)
                bg.addAction(
                    sequence(
                        Actions.alpha(0f),
                        Actions.visible(true),
                        delay(0.5f),
                        parallel(Actions.alpha(1f, 0.1f, Interpolation.pow2In), scaleTo(1f, 1f, 0.2f, Interpolation.pow3In)),
                        Actions.run {
                            SoundPlayer.play("game/sound.get.star1")

                            val bgActor = GameAssets.getInstance().createActor("succLight")
                            bgActor.setPosition(bg.getX(Align.center), bg.getY(Align.center))
                            ui.buttonGroup.addActor(bgActor)
                            EffectPlayer.attachEffect(
                                ui.rightGroup,
                                "action_dialog/DialogShark"
                            )
                            // A star flies to the counter only when rewardStars reaches its index,
                            // so stars that were shown but not rewarded stay put.
                            if (rewardStars >= 1) {
                                addStar(bg)
                            }
                        })
                )
            }

            if (starNum >= 2) {
                info.setScale(10f)
                info.addAction(
                    sequence(
                        Actions.alpha(0f),
                        Actions.visible(true),
                        delay(1f),
                        parallel(
                            Actions.alpha(1f, 0.1f, Interpolation.pow2In),
                            Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3In)
                        ),
                            Actions.run {

                                SoundPlayer.play("game/sound.get.star2")

                                val infoActor =
                                    GameAssets.getInstance().createActor("succLight")
                                infoActor.setPosition(
                                    info.getX(Align.center),
                                    info.getY(Align.center)
                                )
                                ui.buttonGroup.addActor(infoActor)
                                EffectPlayer.attachEffect(
                                    ui.rightGroup,
                                    "action_dialog/DialogShark"
                                )
                                if (rewardStars >= 2) {
                                    addStar(info)
                                }
                            })
                )
            }

            if (starNum == 3) {
                next.setScale(10f)
                next.addAction(
                    sequence(
                        alpha(0f),
                        Actions.visible(true),
                        delay(1.5f),
                        parallel(
                            Actions.alpha(1f, 0.1f, Interpolation.pow2In),
                            Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3In)
                        ),
                        Actions.run {
                            SoundPlayer.play("game/sound.get.star3")
                            val nextActor =
                                GameAssets.getInstance().createActor("succLight")
                            nextActor.setPosition(
                                next.getX(Align.center),
                                next.getY(Align.center)
                            )
                            ui.buttonGroup.addActor(nextActor)
                            EffectPlayer.attachEffect(
                                ui.rightGroup,
                                "action_dialog/DialogShark"
                            )
                            if (rewardStars >= 3) {
                                addStar(next)
                            }
                        }
                    )
                    )
            }
            // The callback is scheduled on the stage, not on a star, and does not wait for the
            // last star to land. With starNum 3 it fires at 1.5 s, just as the third star begins
            // its 0.2 s pop-in.
            if(r!=null){
                stage.addAction(Actions.delay(starNum*0.5f, Actions.run(r)))
            }
        }
        else{
            // With no stars there is nothing to wait for, so the gifts start immediately.
            if(r!=null){
                r.run()
            }
        }
    }

    override fun setContextMap(map: MutableMap<String, Any>?) {
        // A null map or one without key_view leaves view unset.
        if(map==null){ return }
        if (map.containsKey(key_view)) {
            this.view = VUtil.getObjectValue(map, key_view, null, LevelHud::class.java)
        }
    }

    /**
     * Resets the per-showing counters and copies the level's progress numbers that the star,
     * saving-coin and score displays read later.
     */
    override fun initProperties() {
        hasOpenedCount = 0
        checkWatchAd = false
        val progress = view.controller.progress
        starNum = progress.starNum
        rewardCoins = progress.rewardCoins
        rewardSavingCoins = progress.rewardSavingCoins
        rewardStars = progress.rewardStars
        currScore = progress.score
    }

    override fun initScreenUIs() {
        // The layout must be bound before the findActor lookups below, which search the stage root
        // by actor name.
        super.bindUI("ui/screen/success_screen.xml")

        //配置UI
        val l = stage.root
        ui.titleLabel = l.findActor<Label>("scoreLabel")
        ui.subtitleLabel = l.findActor<Label>("levelLabel")

        ui.topGroup = l.findActor<Group>("boxGroup")
        ui.middleGroup = l.findActor<Group>("boxGroup1")
        ui.bottomGroup = l.findActor<Group>("boxGroup2")
        ui.leftGroup = l.findActor<Group>("boxGroup3")
        ui.rightGroup = l.findActor<Group>("contentGroup")
        ui.overlayGroup = l.findActor<Group>("infoGroup")
        ui.contentGroup = l.findActor<Group>("resultGroup")
        ui.buttonGroup = l.findActor<Group>("starGroup")

        ui.iconPanel = l.findActor<AdButton>("open")
        l.findActor<Image>("bg")
        ui.bgImage = l.findActor<Image>("star1")
        ui.iconImage = l.findActor<Image>("star2")
        ui.badgeImage = l.findActor<Image>("star3")

        ui.closeButton = l.findActor<ImageButton>("info")
        ui.confirmButton = l.findActor<ButtonActor>("next")
        ui.primaryItem = l.findActor<SpineActor>("role1")
        ui.secondaryItem = l.findActor<SpineActor>("role2")
        ui.tertiaryItem = l.findActor<SpineActor>("role3")
        ui.quaternaryItem = l.findActor<SpineActor>("winStreak")

        // Everything the sequence reveals starts hidden; the star animation, rewardGifts and the
        // result logic make each part visible in turn.
        ui.rightGroup.isVisible = false
        ui.contentGroup.isVisible = false
        ui.topGroup.isVisible = false
        ui.iconPanel.isVisible = false
        ui.confirmButton.isVisible = false
        ui.closeButton.isVisible = false

        ui.subtitleLabel.setText(LocalizedStrings.format2("vstring/game_level", view.controller.levelNumber))
        LabelUtils.setScoreText(currScore, ui.titleLabel)
        initTopBag()
        postProcessUI()
        // start waits one second after the UI is built, so the opening sequence begins after the
        // screen appears.
        stage.addAction(Actions.delay(1f, Actions.run {
            start()
        }))

        AdHelper.afterLevel(view.controller.levelNumber)
        AdHelper.showBanner(false)
    }

    /**
     * Confirm submits the user data and either shows the comment prompt or leaves through hide and
     * goNext. The ad panel plays a rewarded video that opens the next box. Close flashes the
     * overlay group for about 3 s.
     */
    override fun bindListeners() {
        ui.confirmButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                ProfileSubmitter.submitUserData()
                if (checkComment()) {
                    showComment()
                } else {
                    hide(object : Runnable {
                        override fun run() {
                            this@SuccessScreen.goNext()
                        }
                    })
                }
            }
        })

        ui.iconPanel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                checkWatchAd = false
                // All three buttons are hidden while the video plays, which blocks a second tap
                // from starting another video.
                ui.iconPanel.isVisible = false
                ui.closeButton.isVisible = false
                ui.confirmButton.isVisible = false
                val lorroLixCallback: LorroLixCallback = object :
                    LorroLixCallback {
                    override fun callback(data: LorroLixCallback.CallbackData) {
                        // The ad result is posted to the render thread with postRunnable, since it
                        // touches scene2d actors.
                        Gdx.app.postRunnable(Runnable {
                            if (data.result) {
                                doOpen()
                            } else {
                                // On failure polling resumes, confirm shows, and a toast shows the
                                // localized message from the callback data.
                                checkWatchAd = true
                                ui.confirmButton.isVisible = true
                                LabelUtils.createToast(LocalizedStrings.getString(data.msg)).show(stage)
                            }
                        })
                    }
                }
                if (AdHelper.isRewardedVideoReady()) {
                    AdHelper.showRewardedVideo(lorroLixCallback)
                } else {
                    // If no video is ready at tap time, confirm is offered and polling brings the
                    // ad panel back once one loads.
                    checkWatchAd = true
                    ui.confirmButton.isVisible = true
                }
            }
        })

        ui.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close")
                // Clearing the running actions first lets a new tap restart the fade-in, 3 s hold
                // and fade-out rather than stacking sequences.
                ui.overlayGroup.clearActions()
                ui.overlayGroup.setColor(Color.CLEAR)
                ui.overlayGroup.addAction(
                    sequence(
                        Actions.visible(true),
                        Actions.alpha(1f, 0.2f),
                        Actions.delay(3f),
                        Actions.alpha(0f, 0.1f),
                        Actions.visible(false)
                    )
                )
            }
        })
    }

    private fun goNext() {
        // Always passes positionLevel; autoMoveToNextLevel is added only when the saved passLevel
        // equals this level and no moves remain. For example, level 12 with passLevel 12 and no
        // moves passes both keys.
        val properties = mapOf("positionLevel" to view.controller.levelNumber) +
            (if (GameDataStore.getInstance().loadUserData().user.passLevel==view.controller.levelNumber && !view.controller.hasMoves)
                mapOf("autoMoveToNextLevel" to true)
            else emptyMap())
        view.navigator.goScreen(LevelScreen::class.java, properties)
    }

    private fun showComment() {
        val user = GameDataStore.getInstance().loadUserData()

        // Builds the prompt and fades its color from clear to opaque over 0.2 s, then marks rank 1
        // and saves the user so checkComment is false from then on.
        val actor: Actor = SimpleSliderData().build() as SimpleSliderData
        actor.setPosition(0f, 0f)
        actor.color = Color.CLEAR
        actor.addAction(Actions.alpha(1f, 0.2f, Interpolation.exp5))

        user.rank = 1
        GameDataStore.getInstance().saveUser(user)
    }

    /**
     * Runs r at once when it is given; a null r does nothing.
     */
    fun hide(r: Runnable?) {
        if (r != null) {
            r.run()
        }
    }

    //展示烟花效果
    private fun showFireworks(){
        // One burst after 1 s, at a random point up to 250 left or right of center and 100 to 450
        // above it.
        val x:Float=stage.width*0.5f
        val y:Float =stage.height*0.5f
        showFireworks(1f, x+MathUtils.random(-250f, 250f), y+MathUtils.random(100f, 450f))
    }

    private fun showFireworks(delay: Float, x: Float, y: Float) {
        stage.addAction(Actions.delay(delay, Actions.run {
            val stage = stage
            // The stage is checked again when the delayed action runs, and a missing root simply
            // skips the burst.
            if (stage != null) {
                val root = stage.root ?: return@run
                val actor: Actor = GameAssets.getInstance().createActor("fireworks")
                actor.setPosition(x, y)
                root.addActor(actor)
            }
        }))
    }

    private fun showRewardResult() {
        // After three opens the ad offer ends: polling stops, the ad panel and close hide, and
        // confirm moves up 100 and shows.
        if (hasOpenedCount >= 3) {
            checkWatchAd = false
            ui.iconPanel.isVisible = false
            ui.confirmButton.moveBy(0f, 100f)
            ui.confirmButton.isVisible = true
            ui.closeButton.isVisible = false
        } else {
            // Otherwise polling resumes and confirm appears after 1 s when a video is ready, or at
            // once when none is.
            checkWatchAd = true
            ui.confirmButton.addAction(
                Actions.delay(
                    if (AdHelper.isRewardedVideoReady()) 1f else 0f,
                    Actions.visible(true)
                )
            )
        }
    }

    /**
     * While polling is on, this runs every frame and overrides the visibility set elsewhere. The
     * ad panel and close show together only while a video is ready and fewer than three boxes are
     * open.
     */
    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        if (checkWatchAd) {
            if (AdHelper.isRewardedVideoReady() && hasOpenedCount < 3) {
                ui.iconPanel.isVisible = true
                ui.closeButton.isVisible = true
            } else {
                ui.iconPanel.isVisible = false
                ui.closeButton.isVisible = false
            }
        }
    }

    /**
     * Empty override, so this screen adds no back handling of its own.
     */
    override fun back() {

    }

    companion object {
        /**
         * Context-map key under which the caller passes the LevelHud that setContextMap reads.
         */
        const val key_view = "view"
    }
}
