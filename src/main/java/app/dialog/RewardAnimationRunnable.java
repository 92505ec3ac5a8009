/*
 * Spawns one animated actor per reward when the reward dialog's enter-animation callback fires.
 * Each reward type maps to a RewardAction subclass plus an int argument. The actor is bound to the
 * rewardItem layout and starts hidden at the spine view's centre. It then flies to its preset
 * point, bounces, and finally runs its own execute through RewardItemFinishRunnable. Every actor
 * is added to the dialog and recorded in rewardActors for the collect animation.
 */
package app.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Iterator;

import app.reward.RewardItem;
import booster.BoosterOrLifeAction;
import booster.HorizontalOrCoinsAction;
import booster.RewardAction;
import booster.VerticalOrLifeAction;
import widget.SpineActor;
import app.util.UiBinder;
import assets.GameAssets;

public final class RewardAnimationRunnable implements Runnable {
    public final CommonRewardDialog dialog;

    public RewardAnimationRunnable(CommonRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int index = 0;
        Iterator iterator = this.dialog.rewards.iterator();

        while(iterator.hasNext()) {
            RewardItem reward = (RewardItem)iterator.next();
            // Removes the first remaining preset point, so the i-th reward goes to the i-th point.
            // positions must hold at least as many entries as rewards, or remove(0) throws
            // IndexOutOfBoundsException.
            Vector2 endPos = new Vector2((Vector2)this.dialog.positions.remove(0));
            RewardAction rewardActor = null;
            // Every type that reaches here needs a case, because the lines below dereference
            // rewardActor.
            switch(reward.type) {
            case boosterA:
                rewardActor = new BoosterOrLifeAction(reward, 0);
                break;
            case boosterB:
                rewardActor = new HorizontalOrCoinsAction(reward, 0);
                break;
            case boosterC:
                rewardActor = new VerticalOrLifeAction(reward, 0);
                break;
            case boosterD:
                rewardActor = new BoosterOrLifeAction(reward, 1);
                break;
            case unlimitedLife30Min:
                rewardActor = new VerticalOrLifeAction(reward, 1);
                break;
            case unlimitedLife60Min:
                rewardActor = new BoosterOrLifeAction(reward, 2);
                break;
            case coin:
                rewardActor = new HorizontalOrCoinsAction(reward, 1);
            }

            UiBinder.bind(rewardActor, "rewardItem");
            rewardActor.cache.bindActors(rewardActor);
            // The icon and the +amount text come from the reward held in the action's context.
            rewardActor.cache.okImage.setDrawable(GameAssets.getInstance().getDrawable(rewardActor.context.type.image));
            rewardActor.cache.label.setText("+" + rewardActor.context.amount);
            // 1 is libGDX Align.center, so scaling and rotation pivot on the middle and
            // setPosition places the actor's centre 20 units above the spine view's position.
            rewardActor.setOrigin(1);
            rewardActor.setPosition(((SpineActor)this.dialog.ui.mainView).getX(), ((SpineActor)this.dialog.ui.mainView).getY() + 20.0F, 1);
            // Starts at zero scale, rotated 60 degrees and fully transparent, so nothing shows
            // until its delay ends.
            rewardActor.setScale(0.0F);
            rewardActor.setRotation(60.0F);
            rewardActor.getColor().a = 0.0F;
            // Timeline example for index 2: wait 0.5+0.4=0.9s, then over 0.4s fade in, grow to
            // 1.3x, rotate back to 0 and move to the point. Next come 0.2s to 0.9x and 0.1s to
            // 1.0x, so execute runs at about 1.6s.
            rewardActor.addAction(Actions.sequence(Actions.delay(0.5F + 0.2F * (float)index), Actions.parallel(Actions.alpha(1.0F, 0.4F, Interpolation.pow2Out), Actions.scaleTo(1.3F, 1.3F, 0.4F, Interpolation.pow2Out), Actions.rotateBy(-60.0F, 0.4F, Interpolation.pow2In), Actions.moveToAligned(endPos.x, endPos.y, 1, 0.4F, Interpolation.pow2In)), Actions.scaleTo(0.9F, 0.9F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.run(new RewardItemFinishRunnable(rewardActor))));
            this.dialog.addActor(rewardActor);
            this.dialog.rewardActors.add(rewardActor);
            ++index;
        }

    }

}
