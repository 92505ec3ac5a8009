/*
 * Checks the daily check-in, the win streak and the event helper against the clock and stored
 * prefs, with only a headless libGDX backend started. The settings prefs are cleared before each
 * test, so every check starts with no check-ins and no streak.
 */
package app.gamedata;

import static org.junit.Assert.*;

import app.time.Clock;
import app.util.PrefLoader;
import cn.lorrolix.reward.RewardType;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.lorrolix.common.LorroLix;
import remoteconfig.RemoteConfigClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DailyRewardsTest {

	@BeforeClass
	public static void startGdx() {
		// A headless application lets the prefs-backed singletons run without a window.
		new HeadlessApplication(new ApplicationAdapter() {});
	}

	@Before
	public void clearPrefs() {
		GameDataStore.getInstance().settingsPrefs.clear();
		GameDataStore.getInstance().settingsPrefs.flush();
	}

	private static String day(int daysAgo) {
		// Formats the day that lies daysAgo whole days before now, using the check-in's own date
		// format; 24L keeps the multiplication in long.
		return DailyCheckIn.getInstance().dateFormat.format(new java.util.Date(Clock.now() - daysAgo * 24L * 3600 * 1000));
	}

	@Test
	public void checkInOncePerDay() {
		DailyCheckIn checkIn = DailyCheckIn.getInstance();
		assertTrue(checkIn.canCheckInToday());
		PrefLoader.putString(checkIn.prefs, "dailyCheckIn", day(2) + "," + day(1), true);
		// Check-ins two days ago and yesterday still allow a check-in today; two stored dates are
		// read back.
		assertTrue(checkIn.canCheckInToday());
		assertEquals(2, checkIn.loadCheckInDates().size());
		PrefLoader.putString(checkIn.prefs, "dailyCheckIn", day(1) + "," + day(0), true);
		// Once today's date is in the list, checking in again is refused.
		assertFalse(checkIn.canCheckInToday());
		assertEquals(200, checkIn.getDayReward(2).items.get(0).amount);
		assertEquals(100, checkIn.getDayReward(9).items.get(0).amount);
	}

	@Test
	public void winStreakKeptUntilLossOrThreeDays() {
		WeeklyCountdown countdown = WeeklyCountdown.getInstance();
		assertEquals(0, countdown.getWinStreak());
		countdown.setWinStreak(2);
		assertEquals(2, countdown.getWinStreak());
		countdown.setWinStreak(0);
		assertEquals(0, countdown.getWinStreak());
		countdown.setWinStreak(3);
		// Setting the last win 72 hours back makes the stored streak of 3 read as 0.
		PrefLoader.putLong(countdown.prefs, "winStreakLastWinTime", Clock.now() - 72L * 3600 * 1000, true);
		assertEquals(0, countdown.getWinStreak());
	}

	@Test
	public void eventWindowFromRemoteConfig() {
		RemoteConfigClient config = new RemoteConfigClient();
		config.values.put("fb_003_start_time", "20300101000000");
		config.values.put("fb_003_end_time", "20300110235959");
		LorroLix.remoteConfigService = config;
		// Clearing the instance forces getInstance to build a new helper from the config just
		// installed.
		FacebookEventHelper.instance = null;
		FacebookEventHelper helper = FacebookEventHelper.getInstance();
		assertEquals("20300101000000", helper.startTime);
		assertEquals("20300110235959", helper.endTime);
		assertEquals(RewardType.unlimitedLife30Min, helper.rewardTier5.get(5).type);
		// 90061000 ms is 1 day, 1 hour, 1 minute and 1 second and prints as whole days; 3661000
		// ms, under a day, prints as hours, minutes and seconds.
		assertEquals("1 days", FacebookEventHelper.formatCountdown(90061000L));
		assertEquals("01:01:01", FacebookEventHelper.formatCountdown(3661000L));
	}
}
