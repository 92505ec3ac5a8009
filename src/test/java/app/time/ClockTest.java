package app.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import app.gamedata.DailyCheckIn;
import app.util.PrefLoader;
import support.Headless;

public class ClockTest {

    @BeforeClass
    public static void start() {
        Headless.start();
    }

    @Test
    public void dailyCheckInOpensAgainOnTheNextDayOnly() {
        DailyCheckIn checkIn = DailyCheckIn.getInstance();
        String today = checkIn.dateFormat.format(Clock.currentDate());
        String yesterday = checkIn.dateFormat.format(new Date(Clock.now() - 24 * 3600 * 1000L));

        PrefLoader.putString(checkIn.prefs, "dailyCheckIn", yesterday + "," + today, true);
        assertFalse(checkIn.canCheckInToday());

        PrefLoader.putString(checkIn.prefs, "dailyCheckIn", yesterday, true);
        assertTrue(checkIn.canCheckInToday());
    }
}
