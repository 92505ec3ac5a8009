/*
 * Shows a coin reward pack with a base of 10 coins. Receiving flies coin sprites from the pack's
 * coin image to the top bag's coin counter, and the doubled flag it sets makes a later close pass
 * pendingCallback instead of closeCallback. A continue button offers a rewarded video through
 * AdHelper while spins is below five, and act re-checks its enabled state every frame from ad
 * readiness. showBackground switches which one of six backdrop images is visible.
 */
package app.dialog2

import app.board2.ResultScreenViews
import effects.EffectPlayer
import app.resource.LocalizedStrings
import app.util.SoundPlayer
import cn.lorrolix.ui.commons.BatchFlyAnimation
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import ui.topbag.TopBagDialog

class LuckyPackDialog : TopBagDialog(true) {
    /**
     * Filled by the findActor lookups in initUI; the listeners read these fields, so they are
     * unset until initUI has run.
     */
    @JvmField val view: ResultScreenViews = ResultScreenViews();
    /**
     * Set by the receive handler and read by the close handler to choose between pendingCallback
     * and closeCallback.
     */
    @JvmField var doubled = false;
    @JvmField var pendingCallback: Runnable? = null;
    /**
     * Compared against 5 by the continue handler; the rewarded video is only offered while it is
     * below 5.
     */
    @JvmField var spins: Int = 0;
    /**
     * Coin amount written to titleLabel and passed as the count to EffectPlayer.buildCoinList.
     */
    @JvmField var baseCoins = 10;

    override fun getPageConfigPath(): String {
        return "ui/dialog/game/lucky_pack_dialog.xml";
    }

    override fun initUI() {
        //绑定界面元素
        view.run {
            // Layout names differ from field names, for example coinsLabel feeds titleLabel and
            // coinGroup feeds contentGroup, so renaming an actor in lucky_pack_dialog.xml means
            // changing the string here.
            titleLabel = findActor("coinsLabel");
            descLabel = findActor("infoLabel");
            contentGroup = findActor("coinGroup");
            buttonGroup = findActor("doubleRewardGroup");
            footerGroup = findActor("infoGroup");
            findActor<Group>("progressGroup")
            starImage1 = findActor("bg1");
            starImage2 = findActor("bg2");
            starImage3 = findActor("bg3");
            iconImage = findActor("bg4");
            badgeImage = findActor("bg5");
            bgImage = findActor("bg6");
            frameImage = findActor("coin");
            closeButton = findActor("close")
            continueButton = findActor("doubleReward");
            receiveBt = findActor("receive");
            scoreLabel = findActor("btnLabel");
            rewardLabel = findActor("littleLabel");
            progressSlider = findActor("progressBar");
            // The bar starts at 1 of 6, the same step that showBackground(1) selects below.
            progressSlider.maxValue = 6.0F;
            progressSlider.setValue(1.0F)
        }
        view.titleLabel.setText("" + baseCoins)
        layoutBags(false, false);
        showTopBag()
        showBackground(1);
    }

    override fun bindListeners() {
        view.receiveBt.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close");
                // Disabled at once so a second tap cannot start another coin flight.
                view.receiveBt.setTouchable(Touchable.disabled);
                doubled = true;
                val coinCount = baseCoins
                // The start point is the centre of frameImage, converted to stage coordinates
                // because the flight runs on the stage rather than inside this dialog's group.
                val coinPosition = view.frameImage.localToStageCoordinates(
                    Vector2(
                        view.frameImage.width / 2.0f,
                        view.frameImage.height / 2.0f
                    )
                );
                // mainBag comes from TopBagDialog, and its coin counter is the flight's end point.
                val targetPosition = mainBag.getCoinPosition()
                val effectList = EffectPlayer.buildCoinList(coinCount)
                // The batch is sized from effectList; RewardCoinCallback gets this dialog and the
                // list, and ReceiveRewardRunnable gets this dialog.
                val allEffectAction = BatchFlyAnimation(effectList.size).setIntervalTime(0.1f).setMoveTime(0.3f)
                allEffectAction.setStartVec(coinPosition).setEndVec(targetPosition)
                allEffectAction.setPerRunnable(RewardCoinCallback(this@LuckyPackDialog, effectList))
                allEffectAction.setFinishRunnable(ReceiveRewardRunnable(this@LuckyPackDialog))
                allEffectAction.start(stage)
            }
        })
        view.continueButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close");
                // Both branches disable the button. Only below five spins is a callback handed to
                // AdHelper.showRewardedVideo, and only when AdHelper.isRewardedVideoReady() is true.
                if (spins < 5) {
                    view.continueButton.setTouchable(Touchable.disabled);
                    val callback = AdRewardCallback(this@LuckyPackDialog);
                    if (app.ads.AdHelper.isRewardedVideoReady()) {
                        app.ads.AdHelper.showRewardedVideo(callback)
                    }
                } else {
                    view.continueButton.setTouchable(Touchable.disabled);
                }
            }
        })
    }

    override fun bindCommonListeners() {
        close.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.panel.out")
                // pendingCallback is passed after the receive button was tapped; otherwise closing
                // runs the close callback.
                if (doubled) {
                    hide(pendingCallback)
                } else {
                    hide(closeCallback);
                }
            }
        })
    }

    /**
     * For index 1 to 6 exactly one of the six images is shown, for example 4 shows only iconImage;
     * any other index changes nothing.
     */
    fun showBackground(index: Int) {
        if (index == 1) {
            view.starImage1.setVisible(true);
            view.starImage2.setVisible(false);
            view.starImage3.setVisible(false);
            view.iconImage.setVisible(false);
            view.badgeImage.setVisible(false);
            view.bgImage.setVisible(false)
        } else if (index == 2) {
            view.starImage1.setVisible(false);
            view.starImage2.setVisible(true);
            view.starImage3.setVisible(false);
            view.iconImage.setVisible(false);
            view.badgeImage.setVisible(false);
            view.bgImage.setVisible(false)
        } else if (index == 3) {
            view.starImage1.setVisible(false);
            view.starImage2.setVisible(false);
            view.starImage3.setVisible(true);
            view.iconImage.setVisible(false);
            view.badgeImage.setVisible(false);
            view.bgImage.setVisible(false)
        } else if (index == 4) {
            view.starImage1.setVisible(false);
            view.starImage2.setVisible(false);
            view.starImage3.setVisible(false);
            view.iconImage.setVisible(true);
            view.badgeImage.setVisible(false);
            view.bgImage.setVisible(false)
        } else if (index == 5) {
            view.starImage1.setVisible(false);
            view.starImage2.setVisible(false);
            view.starImage3.setVisible(false);
            view.iconImage.setVisible(false);
            view.badgeImage.setVisible(true);
            view.bgImage.setVisible(false)
        } else if (index == 6) {
            view.starImage1.setVisible(false);
            view.starImage2.setVisible(false);
            view.starImage3.setVisible(false);
            view.iconImage.setVisible(false);
            view.badgeImage.setVisible(false);
            view.bgImage.setVisible(true)
        }
    }

    /**
     * This runs every frame, so the continue button's colour and touchability follow AdHelper.isRewardedVideoReady() here
     * and replace whatever the click handlers set.
     */
    override fun act(delta: Float) {
        super.act(delta)
        if (!app.ads.AdHelper.isRewardedVideoReady()) {
            view.continueButton.getImage().setColor(Color.LIGHT_GRAY);
            view.continueButton.setTouchable(Touchable.disabled)
        } else {
            view.continueButton.getImage().setColor(Color.WHITE);
            view.continueButton.setTouchable(Touchable.enabled);
            // The double-reward caption is only refreshed while a video is ready; otherwise
            // scoreLabel keeps its last text.
            view.scoreLabel.setText(LocalizedStrings.get2("vstring/label_double_reward"))
        }
    }
}
