/*
 * Adds one to the lotteryTimes counter kept in the settings preferences, reading the current value
 * first.
 */
package app.dialog2;

import com.badlogic.gdx.Preferences;

import app.gamedata.GameDataStore;
import app.util.PrefLoader;

/**
 * Increments the persisted "lotteryTimes" preference.
 */
public final class IncrementLotteryTimesRunnable implements Runnable {
    public final LotteryDialog.LotteryItem card;

    public IncrementLotteryTimesRunnable(LotteryDialog.LotteryItem card) { this.card = card; }

    @Override
    public final void run() {
        Preferences prefs = GameDataStore.getInstance().settingsPrefs;
        // Example: a stored 3 is written back as 4.
        PrefLoader.putInteger(prefs, "lotteryTimes", PrefLoader.getInteger(prefs, "lotteryTimes") + 1, true);
    }
}
