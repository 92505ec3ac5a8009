/*
 * Shows a reward popup and animates each reward out of a spine chest, then collects them on click.
 * setRewards filters the incoming list and picks a preset set of target points for the surviving
 * count. show fades the dialog in and queues the enter, open and opened spine animations. Their
 * callbacks spawn the reward actors (RewardAnimationRunnable) and reveal the collect button
 * (ShowRewardImageRunnable). Clicking that button shrinks each spawned actor in turn, then closes
 * through CommonRewardCloseRunnable after a delay that grows with the reward count. setRewards has
 * to be called before show, because the spawn step reads rewards and positions.
 */
package app.dialog;

import cn.lorrolix.frame.EUIDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.reward.RewardItem;
import widget.ButtonActor;
import widget.SpineActor;
import app.util.SoundPlayer;
import binding.ViewBinder;

public class CommonRewardDialog extends EUIDialog {
    /**
     * Centre points in dialog space, one preset array per reward count from one to five. Entry i
     * is where the i-th reward lands.
     */
    public static final Vector2[] positionsForOne = new Vector2[]{new Vector2(360.0F, 870.0F)};
    public static final Vector2[] positionsForTwo = new Vector2[]{new Vector2(240.0F, 870.0F), new Vector2(480.0F, 870.0F)};
    public static final Vector2[] positionsForThree = new Vector2[]{new Vector2(200.0F, 870.0F), new Vector2(360.0F, 910.0F), new Vector2(520.0F, 870.0F)};
    public static final Vector2[] positionsForFour = new Vector2[]{new Vector2(140.0F, 870.0F), new Vector2(280.0F, 960.0F), new Vector2(440.0F, 960.0F), new Vector2(580.0F, 870.0F)};
    public static final Vector2[] positionsForFive = new Vector2[]{new Vector2(140.0F, 870.0F), new Vector2(280.0F, 990.0F), new Vector2(440.0F, 990.0F), new Vector2(580.0F, 870.0F), new Vector2(360.0F, 820.0F)};

    public final ViewBinder ui = new ViewBinder(2);

    /**
     * Only the reward types accepted by setRewards' switch; RewardAnimationRunnable iterates this
     * list in order.
     */
    public ArrayList<RewardItem> rewards;
    /**
     * Working copy of one preset array. RewardAnimationRunnable removes entries from the front as
     * it places each reward.
     */
    public ArrayList<Vector2> positions;

    /**
     * Filled by RewardAnimationRunnable with one actor per reward; the collect click animates and
     * counts these.
     */
    public final ArrayList<Actor> rewardActors = new ArrayList();

    // Lets helper runnables outside the dialog hierarchy reach the protected close callback.
    public static Runnable closeCallbackOf(CommonRewardDialog dialog) {
        return dialog.closeCallback;
    }

    @Override
    public final void initUI() {
        this.ui.bind(this);
    }

    @Override
    public final void bindListeners() {
        ((ButtonActor)this.ui.actionView).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                ((ButtonActor)CommonRewardDialog.this.ui.actionView).setTouchable(Touchable.disabled);
                int index = 0;
                Iterator iterator = CommonRewardDialog.this.rewardActors.iterator();

                while(iterator.hasNext()) {
                    Actor rewardActor = (Actor)iterator.next();
                    // Staggered by 0.05s per actor. For example, the third actor (index 2) waits
                    // 0.1s, pops to 1.3x over 0.1s, then fades, shrinks to zero and turns 30
                    // degrees over 0.2s.
                    rewardActor.addAction(Actions.sequence(Actions.delay(0.05F * (float)index), Actions.scaleTo(1.3F, 1.3F, 0.1F), Actions.parallel(Actions.alpha(0.0F, 0.2F, Interpolation.pow2In), Actions.scaleTo(0.0F, 0.0F, 0.2F, Interpolation.pow2In), Actions.rotateBy(30.0F, 0.2F, Interpolation.pow2Out))));
                    ++index;
                }

                // The close delay is 0.2s per reward actor. With three rewards that is 0.6s, while
                // the last shrink ends at 0.1+0.1+0.2=0.4s. With no actors the close runs at once.
                CommonRewardDialog.this.addAction(Actions.delay(0.2F * (float)CommonRewardDialog.this.rewardActors.size(), Actions.run(new CommonRewardCloseRunnable(CommonRewardDialog.this))));
            }
        });
    }

    @Override
    public String getPageConfigPath() {
        return "ui/dialog/common/common_reward_dialog.xml";
    }

    /**
     * Keeps only the six listed types. boosterD and any other type are dropped here, even though
     * RewardAnimationRunnable has a case for boosterD.
     */
    public final void setRewards(List<RewardItem> rewards) {
        ArrayList<RewardItem> validItems = new ArrayList();
        Iterator iterator = rewards.iterator();

        while(iterator.hasNext()) {
            RewardItem reward = (RewardItem)iterator.next();
            switch(reward.type) {
            case boosterA:
            case boosterB:
            case boosterC:
            case unlimitedLife30Min:
            case unlimitedLife60Min:
            case coin:
                validItems.add(reward);
            }
        }

        this.rewards = validItems;
        // With zero accepted rewards no branch matches, and positions keeps its earlier value
        // (null on a fresh dialog). Five or more rewards all share the five-point layout.
        if (validItems.size() == 1) {
            // Arrays.asList is fixed-size and backed by the static array, so the mutable copy lets
            // RewardAnimationRunnable remove entries without touching the shared presets.
            this.positions = new ArrayList(Arrays.asList(positionsForOne));
        } else if (validItems.size() == 2) {
            this.positions = new ArrayList(Arrays.asList(positionsForTwo));
        } else if (validItems.size() == 3) {
            this.positions = new ArrayList(Arrays.asList(positionsForThree));
        } else if (validItems.size() == 4) {
            this.positions = new ArrayList(Arrays.asList(positionsForFour));
        } else if (validItems.size() >= 5) {
            this.positions = new ArrayList(Arrays.asList(positionsForFive));
        }

    }

    @Override
    public final void show() {
        // Color.CLEAR has alpha 0, so the dialog starts invisible and fades to opaque over 0.2s.
        this.setColor(Color.CLEAR);
        this.addAction(Actions.alpha(1.0F, 0.2F));
        SoundPlayer.play("common/sound.lottery.lucky");
        ((SpineActor)this.ui.mainView).setAnimation("enter", false, new RewardAnimationRunnable(this));
        ((SpineActor)this.ui.mainView).addAnimation("open", false, 0.0F, new ShowRewardImageRunnable(this));
        ((SpineActor)this.ui.mainView).addAnimation("opened", true, 0.0F);
    }

    @Override
    public final void hide(Runnable callback) {
        // Fades out over 0.15s, runs the callback (null is allowed through CallbackRunnable), and
        // only then removes the dialog from its parent.
        Action action = Actions.sequence(Actions.alpha(0.0F, 0.15F), Actions.run(new CallbackRunnable(callback)), Actions.removeActor());
        this.addAction(action);
    }
}
