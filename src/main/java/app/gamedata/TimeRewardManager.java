/*
 * Holds two fixed coin reward bundles and the settings preferences shared with GameDataStore,
 * alongside static helpers. The helpers pick random levels across a range, compute the time left
 * until the end of the day, format durations and join integers into a comma list.
 * getTimeUntilEndOfDay builds today's 23:59:59 by appending "235959" to the day string and passes
 * the difference from now to formatDuration.
 */
package app.gamedata;

import cn.lorrolix.reward.RewardType;

import rewards.RewardBundle;
import app.reward.RewardItem;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import app.time.Clock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class TimeRewardManager {

    /**
     * Field initializers run before this body, so firstRewards and secondRewards already exist
     * when their items are assigned here.
     */
    public TimeRewardManager() {

        ArrayList<RewardItem> items = new ArrayList<>();

        items.add(new RewardItem(RewardType.coin, 100));

        ArrayList<RewardItem> mostItems = new ArrayList<>();
        mostItems.add(new RewardItem(RewardType.coin, 1180));

        firstRewards.items = items;
        secondRewards.items = mostItems;
    }

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public final Preferences prefs = GameDataStore.getInstance().settingsPrefs;


    public static TimeRewardManager instance = null;

    public static synchronized TimeRewardManager getInstance() {
        if (instance == null)
            instance = new TimeRewardManager();
        return instance;
    }


    /**
     * Receives a single reward of 100 coins in the constructor; secondRewards receives 1180 coins.
     */
    public RewardBundle firstRewards = new RewardBundle();
    public RewardBundle secondRewards = new RewardBundle();

    public static int rewardVersion = 2;

    // Picks one random level from each of five equal slices of the levels 20..7260.
    public static ArrayList pickRandomSlots() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();

        int start = 20;
        int end = 7260;
        int totalLevel = end - start + 1;

        // totalLevel is 7241, and 7241 / 5 is integer division giving 1448 before the result
        // becomes a double. Slice i therefore starts at 20 + i * 1448 and spans 1448 levels, so
        // the fifth slice covers 5812..7259.
        double count = totalLevel / 5;
        int slotCount = (int) count;

        for (int i = 0; i < 5; i++) {
            // The buffer is reused, so it is cleared before each slice; the Integer already added
            // to the result is unaffected by the clear.
            arrayList2.clear();
            int j = start + i * slotCount;


            for (int k = j + slotCount; j < k && j <= end; j++) {
                arrayList2.add(j);
            }


            // MathUtils.random with int bounds is inclusive at both ends, so any slot in the slice
            // can be chosen.
            arrayList.add(arrayList2.get(MathUtils.random(0, arrayList2.size() - 1)));
        }


        return arrayList;
    }


    //// 获取距离当天结束的时间
    public String getTimeUntilEndOfDay() {
        // For example, at 22:30:00 the target is 23:59:59 on the same day, the difference is
        // 5,399,000 ms, and the result is "01:29:59". A parse failure returns "".
        try {
            Date date = Clock.currentDate();
            String string = this.dateFormat.format(date) + "235959";
            Date date2 = this.dateTimeFormat.parse(string);
            return formatDuration(date2.getTime() - date.getTime());
        } catch (Exception interrupted) {
            interrupted.printStackTrace();
        }
        return "";
    }


    /**
     * Hours are not wrapped at 24: 90,061,000 ms is 90,061 s and gives "25:01:01".
     */
    public static String formatDuration(long millis) {


        int totalSeconds = (int) (millis / 1000);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int secs = totalSeconds % 60;

        String hoursString = (hours < 10 ? "0" : "") + hours;
        String minString = (minutes < 10 ? "0" : "") + minutes;
        String secString = (secs < 10 ? "0" : "") + secs;

        return hoursString + ":" + minString + ":" + secString;
    }


    /**
     * Appends each value followed by a comma and then removes the final comma, so [3, 7] becomes
     * "3,7". An empty list leaves joined as "", and substring(0, -1) then throws, so the list
     * needs at least one element.
     */
    public static String joinIntegers(ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();

        String joined;
        for (joined = ""; iterator.hasNext(); joined = joined + (Integer) iterator.next() + ",") {
        }

        return joined.substring(0, joined.length() - 1);
    }
}
