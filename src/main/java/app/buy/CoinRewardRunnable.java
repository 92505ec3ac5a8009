/*
 * Runs as each purchased coin lands. It plays a sound, adds the coin's share to the top bag, takes
 * that share out of the stored saving coins and updates the jar's bar and label. The coin with
 * index 9 also schedules the final reset half a second later.
 */
package app.buy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.gamedata.GameDataStore;
import app.gamedata.ProfileSubmitter;
import app.util.PrefLoader;
import app.util.SoundPlayer;

public final class CoinRewardRunnable implements Runnable {
    public final BuySavingCoinsDialog dialog;
    public final int coinCount;
    public final int index;

    public CoinRewardRunnable(BuySavingCoinsDialog dialog, int coinCount, int index) {
        this.dialog = dialog;
        this.coinCount = coinCount;
        this.index = index;
    }

    public void run() {
        SoundPlayer.play("common/sound.coin");
        dialog.mainBag.addCoins(this.coinCount);
        // 从存钱罐中扣除已领取的金币，并刷新进度
        synchronized (dialog) {
            GameDataStore store = GameDataStore.getInstance();
            // The share is subtracted and floored at zero. For example, 300 stored minus 250 gives
            // 50, while 100 minus 250 stores 0.
            int remaining = store.getSavingCoins() - this.coinCount;
            PrefLoader.putInt(store.prefs, "savingCoins", remaining < 0 ? 0 : remaining, true);
            int savedCoins = GameDataStore.getInstance().getSavingCoins();
            dialog.view.listPanel.setValue(savedCoins);
            dialog.view.titleLabel.setText(savedCoins);
        }
        // Index 9 is the last of the ten coins that SavingCoinsResultRunnable launches, so the
        // reset runs once per purchase.
        if (this.index == 9) {
            float delay = 0.5F;
            this.dialog.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Zeroing savedCoins flips act to the filling layout, and on success the
                    // purchasing flag and touch are released only here.
                    CoinRewardRunnable.this.dialog.savedCoins = 0;
                    CoinRewardRunnable.this.dialog.refreshTopBag();
                    CoinRewardRunnable.this.dialog.refreshProgress();
                    ProfileSubmitter.submitUserData();
                    CoinRewardRunnable.this.dialog.view.bannerImage.setVisible(false);
                    CoinRewardRunnable.this.dialog.purchasing = false;
                    CoinRewardRunnable.this.dialog.setCanTouch(true);
                }
            })));
        }

    }
}
