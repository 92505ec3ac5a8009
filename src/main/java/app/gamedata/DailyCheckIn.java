/*
 * Defines seven fixed daily reward bundles and decides whether a check-in is allowed today from a
 * comma-separated list of yyyyMMdd dates kept in the shared settings preferences. canCheckInToday
 * reads that list through loadCheckInDates, parses the last entry with dateFormat and compares it
 * against the clock. getDayReward maps a day index to a bundle. The class is a lazily created
 * singleton whose prefs field is taken from GameDataStore when the instance is built.
 */
package app.gamedata;

import cn.lorrolix.reward.RewardType;

import rewards.RewardBundle;
import app.reward.RewardItem;
import com.badlogic.gdx.Preferences;
import app.time.Clock;
import effects.EffectPlayer;
import app.util.PrefLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DailyCheckIn {

    /**
     * Holds the seven RewardBundle objects in day order, with index 0 as day one; getDayReward
     * indexes straight into it.
     */
    public final ArrayList checkInRecords;

    public DailyCheckIn() {

        RewardBundle day1 = new RewardBundle();
        RewardBundle day2 = new RewardBundle();
        RewardBundle day3 = new RewardBundle();
        RewardBundle day4 = new RewardBundle();
        RewardBundle day5 = new RewardBundle();
        RewardBundle day6 = new RewardBundle();
        RewardBundle day7 = new RewardBundle();

        checkInRecords = new ArrayList();

        ArrayList rewards1 = new ArrayList();
        rewards1.add(new RewardItem(RewardType.coin, 100));
        rewards1.add(new RewardItem(RewardType.boosterA, 1));

        ArrayList rewards2 = new ArrayList();
        rewards2.add(new RewardItem(RewardType.coin, 200));
        rewards2.add(new RewardItem(RewardType.boosterB, 1));


        ArrayList rewards3 = new ArrayList();
        rewards3.add(new RewardItem(RewardType.coin, 200));
        rewards3.add(new RewardItem(RewardType.boosterC, 1));

        ArrayList rewards4 = new ArrayList();
        rewards4.add(new RewardItem(RewardType.coin, 200));
        rewards4.add(new RewardItem(RewardType.boosterA, 1));
        rewards4.add(new RewardItem(RewardType.boosterB, 1));

        ArrayList rewards5 = new ArrayList();
        rewards5.add(new RewardItem(RewardType.coin, 300));
        rewards5.add(new RewardItem(RewardType.boosterA, 1));
        rewards5.add(new RewardItem(RewardType.boosterC, 1));

        ArrayList rewards6 = new ArrayList();
        rewards6.add(new RewardItem(RewardType.coin, 400));
        rewards6.add(new RewardItem(RewardType.boosterB, 1));
        rewards6.add(new RewardItem(RewardType.boosterC, 1));

        ArrayList rewards7 = new ArrayList();
        rewards7.add(new RewardItem(RewardType.coin, 500));
        rewards7.add(new RewardItem(RewardType.boosterC, 2));
        rewards7.add(new RewardItem(RewardType.boosterD, 2));


        // Each bundle receives its own list, so changing one day's items never touches another
        // day.
        day1.items = rewards1;
        day2.items = rewards2;
        day3.items = rewards3;
        day4.items = rewards4;
        day5.items = rewards5;
        day6.items = rewards6;
        day7.items = rewards7;


        checkInRecords.add(day1);
        checkInRecords.add(day2);
        checkInRecords.add(day3);
        checkInRecords.add(day4);
        checkInRecords.add(day5);
        checkInRecords.add(day6);
        checkInRecords.add(day7);
    }


    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Field initializers run before the constructor body, so this is resolved during construction
     * and refers to the same settings preferences that GameDataStore writes.
     */
    public final Preferences prefs = GameDataStore.getInstance().settingsPrefs;

    public static DailyCheckIn instance = null;

    /**
     * Synchronized so that concurrent first calls cannot build two instances with separate reward
     * lists.
     */
    public static synchronized DailyCheckIn getInstance() {
        if (instance == null)
            instance = new DailyCheckIn();
        return instance;
    }

    /**
     * Returns true when no date is stored, or when the last stored date is at least 24 hours
     * before now. A stored date has no time of day, so it parses to that day's midnight: at 23:00
     * on the same day the gap is 23 hours and the result is false, while at 00:00 the next day the
     * gap is exactly 24 hours and the result is true.
     */
    public boolean canCheckInToday() {

        try {
            ArrayList parseDates = loadCheckInDates();

            boolean b = true;

            if (!parseDates.isEmpty()) {
                // The last element is treated as the most recent check-in, so whatever writes the
                // key must append new dates at the end.
                String lastDateStr = parseDates.get(parseDates.size() - 1).toString();
                Date lastDate = dateFormat.parse(lastDateStr);

                long currTime = Clock.currentDate().getTime();

                // 24 * 3600 * 1000 is 86,400,000, which still fits in an int before being compared
                // with the long difference.
                if ((currTime - lastDate.getTime()) < 24 * 3600 * 1000)
                    b = false;
            }

            return b;

        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure or any other exception allows the check-in instead of blocking it.
            return true;
        }
    }


    /**
     * Splits the stored value on commas into date strings. A value without a comma becomes a
     * single entry, and String.split drops trailing empty strings, so "a,b," yields two entries.
     * When the emptiness check rejects the stored value, the list comes back empty.
     */
    public ArrayList<String> loadCheckInDates() {
        ArrayList<String> dates = new ArrayList<String>();
        String dailyCheckIn = PrefLoader.getString(prefs, "dailyCheckIn", null);

        if (EffectPlayer.isNotEmpty(dailyCheckIn)) {
            if (dailyCheckIn.contains(",")) {
                String[] split = dailyCheckIn.split(",");
                int length = split.length;

                for (int i = 0; i < length; ++i) {
                    String string = split[i];
                    dates.add(string);
                }
            } else {
                dates.add(dailyCheckIn);
            }
        }

        return dates;
    }


    /**
     * An index outside 0..6 falls back to day one's bundle; for example, 7 or -1 both return the
     * bundle at index 0.
     */
    public RewardBundle getDayReward(int index) {
        RewardBundle rewardBundle = (RewardBundle) checkInRecords.get(0);
        if (index >= 0 && index < 7)
            rewardBundle = (RewardBundle) checkInRecords.get(index);
        return rewardBundle;
    }
}
