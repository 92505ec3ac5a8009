package app.gamedata;

import app.autoplay.AutoPlayUtil;
import app.util.StringUtils;
import app.time.Clock;
import app.util.PrefLoader;

import com.badlogic.gdx.Preferences;

import java.util.Calendar;
import java.util.Date;

/**
 * Manages weekend countdown and win-streak state.
 * Determines weekend status and calculates countdown strings,
 * used by weekend UI callers.
 *
 * <p>Countdown strings use day/hour while at least one day remains,
 * hour/min while at least one hour remains, and min:sec otherwise.
 * Weekend days are Friday, Saturday, and Sunday; the countdown runs
 * to the end of Sunday.
 *
 * Singleton created lazily by a synchronized accessor.
 */
public final class WeeklyCountdown {

    public static WeeklyCountdown instance;
    public final Preferences prefs = GameDataStore.getInstance().settingsPrefs;

    /**
     * Lazily creates the shared instance.
     */
    public static synchronized WeeklyCountdown getInstance() {
        if (instance == null) {
            instance = new WeeklyCountdown();
        }
        return instance;
    }

    /**
     * Generate a human-readable countdown text based on the remaining window.
     * Automatically chooses the best format (d/h, h/m, or m:s).
     *
     * @return the formatted countdown string (e.g., "1d 2h", "05:03"), or "" if not in weekend
     */
    public static String getCountdownText() {
        Date now = Clock.currentDate();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Clock.currentTimeMillis());
        cal.setTime(now);
        // 0 = Sunday, 5 = Friday, 6 = Saturday
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }

        // If not a weekend day, return empty string
        if (dayOfWeek != 0
            && dayOfWeek != 5
            && dayOfWeek != 6) {
            return "";
        }

        // Countdown target (end of Sunday)
        Calendar offsetCalendar = Calendar.getInstance();
        offsetCalendar.setTimeInMillis(Clock.currentTimeMillis());
        // The target is reached by moving now forward 0, 1 or 2 days to Sunday, then setting the
        // clock fields to 23:59:59.
        if (dayOfWeek == 0){ 
            offsetCalendar.setTimeInMillis(Clock.currentTimeMillis());
        }else if (dayOfWeek == 5){ 
            offsetCalendar.setTimeInMillis(Clock.currentTimeMillis() + 2 * 24 * 3600 * 1000L); //Add 2 days
        } else if (dayOfWeek == 6) {
            offsetCalendar.setTimeInMillis(Clock.currentTimeMillis() + 1 * 24 * 3600 * 1000L); //Add 1 days
        } 
        offsetCalendar.set(Calendar.HOUR_OF_DAY, 23);
        offsetCalendar.set(Calendar.MINUTE, 59);
        offsetCalendar.set(Calendar.SECOND, 59);

        Date endOfSunday = offsetCalendar.getTime();
        Date actualTimeDate = Clock.currentDate();
        
        // Example: Saturday 10:00:00 gives a target of Sunday 23:59:59, a difference of 37 h 59
        // min 59 s.
        long diffMillis = endOfSunday.getTime() - actualTimeDate.getTime();
        if (diffMillis <= 0) {
            // Sunday is over, return empty string
            return "";
        }
        
        // This fits an int: the most it can be is Friday 00:00:00 to Sunday 23:59:59, which is
        // 259,199 s.
        int totalSeconds = (int) (diffMillis / 1000);
        int totalHours = totalSeconds / 3600;
        int totalMinutes = totalSeconds / 60;
        
        // At least one day left: show d/h format
        if (totalHours >= 24) {
            // Parts are truncated, not rounded. Example: 37 h 59 min gives "1d 13h" and the
            // minutes are dropped.
            int days = totalHours / 24;
            int hoursRemaining = totalHours % 24;
            return days + "d " + hoursRemaining + "h";
        }
        
        // At least one hour left: show h/m format
        if (totalHours >= 1) {
            int hours = totalHours;
            // Minutes are not zero padded. Example: 2 h 5 min 30 s gives "2h 5m".
            int minutesRemaining = (totalMinutes % 60);
            return hours + "h " + minutesRemaining + "m";
        }
        
        // Otherwise show m:s format
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        return StringUtils.concat((minutes < 10 ? "0" : "") + minutes, ":", (seconds < 10 ? "0" : "") + seconds);
    }

    /**
     * Check if the current date falls on a weekend day allowed by the feature.
     *
     * @return true if it is a weekend day (and AutoPlay is not active)
     */
    public static boolean isWeekendDay() {
        // While AutoPlay is enabled, no day counts as a weekend day. getCountdownText does not
        // check this flag.
        if (AutoPlayUtil.enabled) return false;
        Date now = Clock.currentDate();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Clock.currentTimeMillis());
        cal.setTime(now);
        // 0 = Sunday, 5 = Friday, 6 = Saturday
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return dayOfWeek == 0 
            || dayOfWeek == 5
            || dayOfWeek == 6;
    }

    /**
     * Returns the stored win streak. It is reset to zero when no win time is stored
     * or the last win is 72 hours or more ago.
     */
    public final int getWinStreak() {
        // A stored time of 0 counts as no recorded win. Reading a stale streak also writes 0 back
        // to preferences.
        long lastWinTime = PrefLoader.getLong(0, prefs, "winStreakLastWinTime");
        if (lastWinTime == 0) {
            setWinStreak(0);
            return 0;
        }
        long nowMillis = Clock.currentTimeMillis();
        // 72 h = 259,200,000 ms.
        long threeDaysMillis = 72 * 60 * 60 * 1000L;
        // Exactly 72 hours after the last win already counts as expired.
        if (nowMillis - lastWinTime >= threeDaysMillis) {
            setWinStreak(0);
            return 0;
        }
        return PrefLoader.getInt(prefs, "winStreakLevels");
    }

    /**
     * Save the win streak level count to persistent preferences.
     *
     * @param streak the streak count to persist
     */
    public final void setWinStreak(int streak) {
        // The time is stored with the count, for the expiry check in getWinStreak.
        PrefLoader.putLong(prefs, "winStreakLastWinTime", Clock.currentTimeMillis(), false);
        PrefLoader.putInt(prefs, "winStreakLevels", streak, true);
    }

    /**
     * Check whether the feature is unlocked for the player.
     *
     * @return true if unlocked
     */
    public static boolean isFeatureUnlocked() {
        GameDataStore gds = GameDataStore.getInstance();
        // Unlocked from level 15
        return gds.getPassLevel() >= 15;
    }
}
