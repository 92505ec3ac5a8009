/*
 * Writes today's check-in to preferences when run. It formats the device date with DailyCheckIn's
 * dateFormat, starts a new record or appends to the stored dates, saves the record under
 * dailyCheckIn and shows the checked-in group.
 */
package app.ui.dailychallenge;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.gamedata.DailyCheckIn;
import app.time.Clock;
import app.util.PrefLoader;

/**
 * Runs when today's check-in reward dialog closes: stores today's date in the check-in record and
 * shows the checked-in state.
 */
public final class SaveCheckInRunnable implements Runnable {
	public final DailyCheckinDialog dialog;

	public SaveCheckInRunnable(DailyCheckinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		DailyCheckIn manager = DailyCheckIn.getInstance();
		// The same dateFormat as the stored dates is used, so the new entry matches the entries
		// already in the record.
		String today = manager.dateFormat.format(Clock.currentDate());
		// Day 0 means a missed day or a finished week, so the record starts over with today.
		String record = dialog.getCurrentDay() == 0 ? today : String.join(",", manager.loadCheckInDates()) + "," + today;
		// Example: with stored dates a and b and a non-zero current day, the record becomes "a,b,"
		// followed by today's date.
		PrefLoader.putString(manager.prefs, "dailyCheckIn", record, true);
		((Group) dialog.getWidgets().hasCheckInGroup).setVisible(true);
	}
}
