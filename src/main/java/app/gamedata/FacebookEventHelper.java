/*
 * Holds an event time window and five reward tiers that grow from two items to six. The
 * constructor reads the start and end times from the remote config service when one exists, then
 * falls back to built-in defaults when the result fails the emptiness check. Both times are
 * 14-digit strings in the layout that dateFormat parses. formatCountdown turns a remaining
 * duration into display text. The class is a lazily created singleton that shares GameDataStore's
 * settings preferences.
 */
package app.gamedata;

import cn.lorrolix.reward.RewardType;

import app.reward.RewardItem;
import remoteconfig.RemoteConfigClient;
import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;
import services.RemoteConfigService;
import effects.EffectPlayer;
import app.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class FacebookEventHelper {

    public FacebookEventHelper() {
        Logger.info("FBHelper() ");
        prefs = GameDataStore.getInstance().settingsPrefs;

        // The service is cast to RemoteConfigClient, so any other implementation would throw
        // ClassCastException during construction.
        RemoteConfigService startConfig = LorroLix.remoteConfigService;
        if (startConfig != null) {
            startTime = ((RemoteConfigClient) startConfig).getString("fb_003_start_time", "20221201000000");

            Logger.info("FBHelper() - startTime=".concat(startTime));
        }

        RemoteConfigService endConfig = LorroLix.remoteConfigService;
        if (endConfig != null) {
            endTime = ((RemoteConfigClient) endConfig).getString("fb_003_end_time", "20230130235959");

            Logger.info("FBHelper() - endTime=".concat(endTime));
        }

        // This check runs whether or not the service existed, so a blank remote value is replaced
        // by the same default that the config lookup supplies.
        if (!EffectPlayer.isNotEmpty(startTime)) {
            startTime = "20221201000000";
        }

        if (!EffectPlayer.isNotEmpty(endTime)) {
            endTime = "20230130235959";
        }

        // Each tier list is created with a new list per instance; the lists are public and
        // mutable, so callers share them.
        rewardTier1 = new ArrayList<RewardItem>();
        rewardTier2 = new ArrayList<RewardItem>();
        rewardTier3 = new ArrayList<RewardItem>();
        rewardTier4 = new ArrayList<RewardItem>();
        rewardTier5 = new ArrayList<RewardItem>();
        rewardTier1.add(new RewardItem(RewardType.boosterA, 1));
        rewardTier1.add(new RewardItem(RewardType.coin, 88));
        rewardTier2.add(new RewardItem(RewardType.boosterA, 1));
        rewardTier2.add(new RewardItem(RewardType.boosterB, 1));
        rewardTier2.add(new RewardItem(RewardType.coin, 188));
        rewardTier3.add(new RewardItem(RewardType.boosterA, 1));
        rewardTier3.add(new RewardItem(RewardType.boosterB, 1));
        rewardTier3.add(new RewardItem(RewardType.boosterC, 1));
        rewardTier3.add(new RewardItem(RewardType.coin, 188));
        rewardTier4.add(new RewardItem(RewardType.boosterA, 2));
        rewardTier4.add(new RewardItem(RewardType.boosterB, 2));
        rewardTier4.add(new RewardItem(RewardType.boosterC, 2));
        rewardTier4.add(new RewardItem(RewardType.coin, 188));
        rewardTier5.add(new RewardItem(RewardType.boosterA, 2));
        rewardTier5.add(new RewardItem(RewardType.boosterB, 2));
        rewardTier5.add(new RewardItem(RewardType.boosterC, 2));
        rewardTier5.add(new RewardItem(RewardType.boosterD, 2));
        rewardTier5.add(new RewardItem(RewardType.coin, 300));
        rewardTier5.add(new RewardItem(RewardType.unlimitedLife30Min, 1));
    }

    /**
     * Matches the yyyyMMddHHmmss layout of startTime and endTime.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public String startTime;

    public String endTime;

    public ArrayList<RewardItem> rewardTier1;

    public ArrayList<RewardItem> rewardTier2;

    public ArrayList<RewardItem> rewardTier3;

    public ArrayList<RewardItem> rewardTier4;

    /**
     * The top tier is the only one that includes boosterD and unlimitedLife30Min.
     */
    public ArrayList<RewardItem> rewardTier5;

    /**
     * Final but assigned in the constructor, pointing to the same object as
     * GameDataStore.settingsPrefs.
     */
    public final Preferences prefs;

    public static FacebookEventHelper instance = null;

    public static synchronized FacebookEventHelper getInstance() {
        if (instance == null)
            instance = new FacebookEventHelper();
        return instance;
    }

    /**
     * Durations of one full day or more show whole days only; shorter ones are shown as
     * zero-padded HH:MM:SS. For example, 90,061,000 ms is 90,061 s, which gives 1 day and returns
     * "1 days", while 3,725,000 ms is 3,725 s, which returns "01:02:05". In the second branch,
     * days is below 1, so hours stays below 24.
     */
    public static String formatCountdown(long millis) {
        int totalSeconds = (int) (millis / 1000L);
        int days = totalSeconds / 24 / 3600;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int secs = totalSeconds % 60;
        if (days >= 1) {
            return days + " days";
        } else {
            String hoursPrefix = hours < 10 ? "0" : "";
            String minutesPrefix = minutes < 10 ? "0" : "";
            String secsPrefix = secs < 10 ? "0" : "";
            return hoursPrefix + hours + ":" + minutesPrefix + minutes + ":" + secsPrefix + secs;
        }
    }
}
