/*
 * Keeps the offer's end time in the settings preferences under savingCoinsEndTime, where 0 means
 * there is no window. getInstance and getRemainingTime both run refresh first, so every reader
 * sees an end time brought up to date.
 */
package app.gamedata;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Preferences;

import app.time.Clock;
import app.util.PrefLoader;

/**
 * The saving-coins offer: once the pot is full, it can be bought within a 24-hour window that
 * starts when the full pot is first seen and starts again when it runs out. getInstance()
 * brings the window up to date.
 */
public final class SavingCoinsManager {

	public static final long WINDOW = 24 * 60 * 60 * 1000L;

	public static SavingCoinsManager instance;

	public final Preferences prefs = GameDataStore.getInstance().settingsPrefs;

	public static synchronized SavingCoinsManager getInstance() {
		if (instance == null) {
			instance = new SavingCoinsManager();
		}
		instance.refresh();
		return instance;
	}

	/** Starts the window when the pot is full and none runs, renews it when over, drops it when not full. */
	public void refresh() {
		long now = Clock.currentTimeMillis();
		long endTime = PrefLoader.getLong(0L, prefs, "savingCoinsEndTime");
		// Below the full-pot count the window is cleared, so it starts afresh the next time the
		// pot fills.
		if (GameDataStore.getInstance().getSavingCoins() < BuyCoinType.savingCoin.count) {
			endTime = 0;
		} else if (endTime <= now) {
			// A lapsed window moves forward by whole windows past now. For example, a window that
			// ended 30 hours ago gives 30/24 = 1, plus 1, so it moves 48 hours and now ends 18
			// hours from now.
			endTime = endTime == 0 ? now + WINDOW : endTime + ((now - endTime) / WINDOW + 1) * WINDOW;
		}
		PrefLoader.putLong(prefs, "savingCoinsEndTime", endTime, true);
	}

	/** Time left in the window as "HH:mm:ss"; "00:00:00" while the pot is not full. */
	public String getRemainingTime() {
		refresh();
		long left = Math.max(0, PrefLoader.getLong(0L, prefs, "savingCoinsEndTime") - Clock.currentTimeMillis()) / 1000;
		// Hours are not wrapped at 24, e.g. 90061 seconds give 25:01:01; a cleared window gives
		// zero seconds.
		return String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
	}
}
