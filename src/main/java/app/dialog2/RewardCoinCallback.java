/*
 * Per-item hook of the coin-fly batch for a LuckyPackDialog: each arriving coin plays the coin
 * sound and adds its value to the dialog's main bag.
 */
package app.dialog2;

import cn.lorrolix.ui.commons.BatchFlyAnimation;

import java.util.ArrayList;
import java.util.List;

import app.util.SoundPlayer;

/**
 * Per-coin callback that plays a sound and banks the flying reward value.
 */
public final class RewardCoinCallback implements BatchFlyAnimation.ItemCallback {
    public final LuckyPackDialog owner;
    public final List coins;

    public RewardCoinCallback(LuckyPackDialog owner, ArrayList coins) {
        this.owner = owner;
        this.coins = coins;
    }

    @Override
    public final void onItem(int index) {
        SoundPlayer.play("common/sound.coin");
        // The index selects the value from coins, so it must be in range.
        owner.mainBag.addCoins((Integer) coins.get(index));
    }
}
