/*
 * Per-item hook of the coin fly animation. For item index i it plays the coin sound and adds the
 * i-th split amount to the coin bar, so the bar fills part by part. The index must be within the
 * list.
 */
package app.dialog;

import cn.lorrolix.ui.commons.BatchFlyAnimation;

import java.util.ArrayList;
import java.util.List;

import app.util.SoundPlayer;

public final class RewardCoinSelectCallback implements BatchFlyAnimation.ItemCallback {
    public final RedeemCodeDialog dialog;
    public final List<Integer> avgMoney;

    public RewardCoinSelectCallback(RedeemCodeDialog dialog, ArrayList list) {
        this.dialog = dialog;
        this.avgMoney = list;
    }

    @Override
    public void onItem(int index) {
        SoundPlayer.play("common/sound.coin");
        this.dialog.coinBar.addCoins((Integer)this.avgMoney.get(index));
    }
}
