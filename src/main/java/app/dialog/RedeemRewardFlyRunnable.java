/*
 * Animates a redeemed code's coin reward into the dialog's coin bar. The coin total is split into
 * parts by EffectPlayer.splitCoins, and one flying item is launched per part. For each item,
 * RewardCoinSelectCallback adds that part to the bar. When the batch finishes,
 * RedeemRewardFinishRunnable receives the full total.
 */
package app.dialog;

import cn.lorrolix.restful.entity.RedeemCode;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import widget.ButtonActor;
import effects.EffectPlayer;

public final class RedeemRewardFlyRunnable implements Runnable {

    public final RedeemCodeDialog dialog;

    public final RedeemCode redeemCode;

    public RedeemRewardFlyRunnable(RedeemCodeDialog dialog, RedeemCode redeemCode) {
        this.dialog = dialog;
        this.redeemCode = redeemCode;
    }

    @Override
    public void run() {
        int reward = this.redeemCode.getCoin();

        ButtonActor button = (ButtonActor)this.dialog.ui.redeemButton;
        // The start point is the button's centre raised 50 units, converted to stage coordinates
        // because the batch animation runs on the stage.
        Vector2 startVec = button.localToStageCoordinates(new Vector2(button.getWidth() / 2.0F, button.getHeight() / 2.0F + 50.0F));
        Vector2 endVec = this.dialog.coinBar.getCoinPosition();
        ArrayList<Integer> avgMoney = EffectPlayer.splitCoins(reward);

        // The item count equals the number of split parts, so each per-item index maps to one
        // entry of avgMoney.
        cn.lorrolix.ui.commons.BatchFlyAnimation runner = new cn.lorrolix.ui.commons.BatchFlyAnimation(avgMoney.size()).setIntervalTime(0.1F).setMoveTime(0.3F);
        runner.setStartVec(startVec).setEndVec(endVec);
        runner.setPerRunnable(new RewardCoinSelectCallback(this.dialog, avgMoney));
        runner.setFinishRunnable(new RedeemRewardFinishRunnable(this.dialog, reward));
        runner.start(this.dialog.getStage());
    }
}
