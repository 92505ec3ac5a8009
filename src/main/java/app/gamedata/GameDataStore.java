/*
 * Persists player state in two libGDX Preferences stores: "_gameSetting" for profile, currency,
 * lives and boosters, and "_gameData" for per-level records. Single-key getters and setters go
 * through PrefLoader. loadUser and loadUserData assemble a SocializeUser and a UserSession from
 * many keys, and saveUser writes the same keys back, with one flush at the end. updateOnlineTime2
 * combines these: it loads the session, adds the time elapsed since the "startTime" key to the
 * stored online time, saves the session and then resets startTime. DailyCheckIn,
 * FacebookEventHelper and TimeRewardManager reuse settingsPrefs from this singleton.
 */
package app.gamedata;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.entity.LevelData;
import cn.lorrolix.restful.entity.SocializeUser;

import app.user.UserSession;
import com.badlogic.gdx.Preferences;
import app.time.Clock;
import effects.EffectPlayer;
import app.util.Logger;
import app.util.PrefLoader;
import util.TimeParser;
import app.prefs.PrefsFactory;

public final class GameDataStore {


    public GameDataStore() {
    }

    public final Preferences settingsPrefs = PrefsFactory.getPreferences("_gameSetting");

    /**
     * This is the same object as settingsPrefs, so a write through either field is visible through
     * both.
     */
    public final Preferences prefs = settingsPrefs;

    /**
     * Holds only level records, keyed by the decimal level number.
     */
    public final Preferences dataPrefs = PrefsFactory.getPreferences("_gameData");

    public static GameDataStore instance = null;

    public static synchronized GameDataStore getInstance() {
        if (instance == null)
            instance = new GameDataStore();
        return instance;
    }

    /**
     * Turns a null boxed value into 0 so that saveUser writes 0 for any unset numeric field.
     */
    public static int intOrZero(Integer value) {
        return value != null ? value : 0;
    }

    /**
     * Picks a name from "head1" to "head30". A null display name gives "head1". Otherwise,
     * |hashCode| % 10 gives 0..9, and gender 2 maps to 1..10, gender 1 to 11..20, and any other
     * value, null included, to 21..30. For example, a hash of 1234 gives 4, and with gender 1 the
     * result is "head15".
     */
    public static String defaultHeadPicName(SocializeUser user) {
        String displayName = user.getDisplayName();
        int index = 1;
        if (displayName != null) {
            index = Math.abs(displayName.hashCode()) % 10;
            Integer gender = user.getGender();
            if (gender == null) {
                gender = 0;
            }
            index = 2 == gender ? 1 + index : (1 == gender ? 11 + index : 21 + index);
        }

        return "head" + index;
    }


    //<editor-fold desc="public getter">
    public int getStars() {
        return PrefLoader.getInt(this.settingsPrefs, "stars");
    }

    public void setStars(int stars) {
        PrefLoader.putInt(this.settingsPrefs, "stars", stars, true);
    }

    public int getPassLevel() {
        return PrefLoader.getInt(this.settingsPrefs, "passLevel");
    }

    public int getSavingCoins() {
        return PrefLoader.getInt(this.settingsPrefs, "savingCoins");
    }

    public int getNextLevel() {
        // Depends on passLevel holding the highest level passed, so the next playable level is one
        // above it.
        return getPassLevel() + 1;
    }

    public int getFbLives() {
        return PrefLoader.getInt(this.settingsPrefs, "fbLives");
    }

    public int getLives() {
        return PrefLoader.getInt(settingsPrefs, "lives");
    }

    public long getUnlimitedLifeExpireTime() {
        return PrefLoader.getLong(0L, settingsPrefs, "unlimitedLifeExpireTime");
    }

    public int getCoins() {
        return PrefLoader.getInt(settingsPrefs, "coins");
    }

    public long getGems() {
        // No separate gem key exists; this returns the coin count widened to long.
        return getCoins();
    }


    public boolean getBoolean(String key, boolean defaultValue) {
        return PrefLoader.getBoolean(this.settingsPrefs, key, defaultValue);
    }

    //</editor-fold>


    //<editor-fold desc="public setter">
    public void addBooster(BoosterType type, int amount) {
        // The booster key is the type's code. The stored count is read, increased by amount and
        // written back with a flush. A negative amount lowers the count with no floor, so 3 plus
        // -5 stores -2.
        String code = type.code;
        boolean flush = true;

        Preferences prefs = this.settingsPrefs;
        String key = type.code;
        int count = PrefLoader.getInt(prefs, code) + amount;
        PrefLoader.putInt(prefs, key, count, flush);
    }


    public void spendCoins(int coins) {
        // Clamps at zero: with 50 coins, spending 80 stores 0 instead of -30.
        int remaining = this.getCoins() - coins;
        if (remaining < 0) {
            remaining = 0;
        }

        PrefLoader.putInt(this.settingsPrefs, "coins", remaining, true);
    }


    public void putBoolean(String key, boolean value) {
        PrefLoader.putBoolean(this.settingsPrefs, key, value, true);
    }


    //</editor-fold>


    //<editor-fold desc="public loader">
    public LevelData loadLevelRecord(int levelId) {

        String key = "" + levelId;
        String value = PrefLoader.getString(this.dataPrefs, key, null);
        // Returns null when the key is missing or holds an empty string; any other value is parsed
        // by innerLoadLevelRecord.
        return null != value && !"".equals(value) ? innerLoadLevelRecord(levelId, value) : null;
    }


    /**
     * Stores a passed level's record as "stars|passTime" under its level number.
     */
    public void saveLevelRecord(LevelData record) {
        // For example, level 12 with 3 stars and passTime 45 is stored as "3|45" under the key
        // "12".
        PrefLoader.putString(this.dataPrefs, "" + record.levelId, record.stars + "|" + record.passTime, true);
    }


    private LevelData innerLoadLevelRecord(int levelId, String value) {
        LevelData levelData = null;
        // String.split takes a regex, so the pipe has to be escaped; an unescaped "|" would split
        // between every character.
        String[] split = value.split("\\|");

        // A value with fewer than two parts yields null. Parts that do not parse are read with 0
        // passed to EffectPlayer.parseInt as the fallback.
        if (split != null && split.length >= 2) {

            levelData = new LevelData();

            int stars = EffectPlayer.parseInt(split[0], 0);
            levelData.stars = stars;
            int passTime = EffectPlayer.parseInt(split[1], 0);
            levelData.passTime = passTime;
            levelData.levelId = levelId;
        }

        return levelData;
    }

    //</editor-fold>


    //<editor-fold desc="save/load user">
    public SocializeUser loadUser() {

        // Reads "coins" and "stars" from the same keys as getCoins and getStars, so the user
        // object reflects the current balances.
        SocializeUser user = new SocializeUser();

        Preferences prefs = this.settingsPrefs;

        user.setId(PrefLoader.getInt(prefs, "id"));
        user.setChannalUserId(PrefLoader.getString(prefs, "channalUserId", null));
        user.setChannalCode(PrefLoader.getString(prefs, "channalCode", null));
        user.setUsername(PrefLoader.getString(prefs, "username", null));
        user.setDisplayName(PrefLoader.getString(prefs, "displayName", null));
        user.setGender(PrefLoader.getInt(prefs, "gender"));
        user.setPassLevel(PrefLoader.getInt(prefs, "passLevel"));
        user.setChallengeLevel(PrefLoader.getInt(prefs, "challengeLevel"));
        user.setScore(PrefLoader.getInt(prefs, "score"));
        user.setCoin(PrefLoader.getInt(prefs, "coins"));
        user.setStar(PrefLoader.getInt(prefs, "stars"));
        user.setSavingCoin(PrefLoader.getInt(prefs, "savingCoins"));
        user.setHeadPicFileName(PrefLoader.getString(prefs, "headPicFileName", null));
        user.setRemoveAd(PrefLoader.getInt(prefs, "removeAd"));
        user.setBeginnerPack(PrefLoader.getInt(prefs, "beginnerPack"));
        user.setCrack(PrefLoader.getInt(prefs, "crack"));
        user.setOnlineTime(PrefLoader.getString(prefs, "onlineTime", "00:00:00"));
        user.setSuccTimes(PrefLoader.getInt(prefs, "succTimes"));
        user.setFailTimes(PrefLoader.getInt(prefs, "failTimes"));
        user.setTotalTimes(PrefLoader.getInt(prefs, "totalTimes"));

        String boosterInfo = "";
        BoosterType[] types = BoosterType.values();
        int typeCount = types.length;

        // Builds "code:count;" for every booster type and then drops the final semicolon. For
        // example, types X and Y with counts 2 and 0 produce "X:2;Y:0", which is the format
        // saveUser parses back.
        for (int i = 0; i < typeCount; ++i) {
            BoosterType type = types[i];
            int count = PrefLoader.getInt(prefs, type.code);
            String entry = boosterInfo + type.code + ":" + count + ";";
            boosterInfo = entry;
        }

        if (boosterInfo.endsWith(";")) {
            boosterInfo = boosterInfo.substring(0, boosterInfo.length() - 1);
        }

        user.setBoosterInfo(boosterInfo);
        String headPicFileName = user.getHeadPicFileName();
        // A head picture that is null, blank or does not start with "head" is replaced with a name
        // derived from the display name and gender.
        boolean needsDefaultHead = headPicFileName == null || "".equals(headPicFileName.trim()) || !headPicFileName.startsWith("head");
        if (needsDefaultHead) {
            user.setHeadPicFileName(defaultHeadPicName(user));
        }

        return user;
    }


    public UserSession loadUserData() {
        UserSession userSession = new UserSession();

        userSession.user = this.loadUser();

        Preferences prefs = this.settingsPrefs;

        // Several session fields are stored under keys that differ from their names: level under
        // "lives", ready under "initLives", lastSyncTime under "lastPlayTime", expireTime under
        // "lastLostLifeTime", rank under "comment", nickname under "language" and avatarUrl under
        // "currRoomName". saveUser writes the same pairs, so both methods must change together.
        userSession.level = PrefLoader.getInt(prefs, "lives");
        userSession.ready = PrefLoader.getBoolean(prefs, "initLives", false);
        userSession.lastSyncTime = PrefLoader.getLong(0L, prefs, "lastPlayTime");
        userSession.expireTime = PrefLoader.getLong(0L, prefs, "lastLostLifeTime");
        userSession.rank = PrefLoader.getInt(prefs, "comment");
        userSession.nickname = PrefLoader.getString(prefs, "language", "");
        userSession.avatarUrl = PrefLoader.getString(prefs, "currRoomName", "roomA");
        BoosterType[] types = BoosterType.values();
        int typeCount = types.length;

        for (int i = 0; i < typeCount; ++i) {
            BoosterType type = types[i];
            int count = PrefLoader.getInt(prefs, type.code);
            userSession.attributes.put(type, count);
        }

        return userSession;
    }


    public void saveUser(UserSession userSession) {
        SocializeUser user = userSession.user;

        // Writes every key with flush set to false and flushes once at the end, so the whole save
        // reaches storage together. Null strings are stored as "" and null numbers as 0.
        Logger.info("saveCurrUser() - user=" + user);

        Preferences prefs = this.settingsPrefs;


        int id = intOrZero(user.getId());
        PrefLoader.putInt(prefs, "id", id, false);
        String channalUserId = user.getChannalUserId();
        channalUserId = channalUserId != null ? channalUserId : "";
        PrefLoader.putString(prefs, "channalUserId", channalUserId, false);
        String channalCode = user.getChannalCode();
        channalCode = channalCode != null ? channalCode : "";
        PrefLoader.putString(prefs, "channalCode", channalCode, false);
        String username = user.getUsername();
        username = username != null ? username : "";
        PrefLoader.putString(prefs, "username", username, false);
        String displayName = user.getDisplayName();
        displayName = displayName != null ? displayName : "";
        PrefLoader.putString(prefs, "displayName", displayName, false);
        PrefLoader.putInt(prefs, "gender", intOrZero(user.getGender()), false);
        PrefLoader.putInt(prefs, "passLevel", intOrZero(user.getPassLevel()), false);
        PrefLoader.putInt(prefs, "challengeLevel", intOrZero(user.getChallengeLevel()), false);
        PrefLoader.putInt(prefs, "score", intOrZero(user.getScore()), false);
        PrefLoader.putInt(prefs, "coins", intOrZero(user.getCoin()), false);
        PrefLoader.putInt(prefs, "stars", intOrZero(user.getStar()), false);
        PrefLoader.putInt(prefs, "savingCoins", intOrZero(user.getSavingCoin()), false);
        String headPicFileName = user.getHeadPicFileName();
        headPicFileName = headPicFileName != null ? headPicFileName : "";
        PrefLoader.putString(prefs, "headPicFileName", headPicFileName, false);
        PrefLoader.putInt(prefs, "removeAd", intOrZero(user.getRemoveAd()), false);
        PrefLoader.putInt(prefs, "beginnerPack", intOrZero(user.getBeginnerPack()), false);
        PrefLoader.putInt(prefs, "crack", intOrZero(user.getCrack()), false);
        String onlineTime = user.getOnlineTime();
        onlineTime = onlineTime != null ? onlineTime : "";
        PrefLoader.putString(prefs, "onlineTime", onlineTime, false);
        PrefLoader.putInt(prefs, "succTimes", intOrZero(user.getSuccTimes()), false);
        PrefLoader.putInt(prefs, "failTimes", intOrZero(user.getFailTimes()), false);
        PrefLoader.putInt(prefs, "totalTimes", intOrZero(user.getTotalTimes()), false);

        // Parses "code:count" pairs separated by semicolons and writes each count under its code,
        // skipping entries that lack a colon. An entry such as "X:" splits into a single element,
        // so reading pair[1] throws. The catch then logs the exception, and entries written before
        // that point stay in place.
        String boosterInfo = user.getBoosterInfo();
        if (boosterInfo != null) {
            try {
                if (!"".equals(boosterInfo)) {
                    String entry;
                    String[] parts;
                    if (boosterInfo.contains(";")) {
                        parts = boosterInfo.split(";");
                        String[] entries = parts;
                        int entryCount = parts.length;

                        for (int i = 0; i < entryCount; ++i) {
                            entry = entries[i];
                            if (entry.contains(":")) {
                                String[] pair = entry.split(":");
                                PrefLoader.putInt(prefs, pair[0], EffectPlayer.parseInt(pair[1], 0), false);
                            }
                        }
                    } else if (boosterInfo.contains(":")) {
                        parts = boosterInfo.split(":");
                        PrefLoader.putInt(prefs, parts[0], EffectPlayer.parseInt(parts[1], 0), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Writes the session fields back to the keys that loadUserData reads them from.
        PrefLoader.putInt(prefs, "lives", userSession.level, false);
        PrefLoader.putBoolean(prefs, "initLives", userSession.ready, false);
        PrefLoader.putLong(prefs, "lastPlayTime", userSession.lastSyncTime, false);
        PrefLoader.putLong(prefs, "lastLostLifeTime", userSession.expireTime, false);
        PrefLoader.putInt(prefs, "comment", userSession.rank, false);
        PrefLoader.putString(prefs, "language", userSession.nickname, false);
        PrefLoader.putString(prefs, "currRoomName", userSession.avatarUrl, false);
        BoosterType[] types = BoosterType.values();
        int typeCount = types.length;

        // Runs after the boosterInfo parsing, so a count in attributes overrides the count for the
        // same type taken from boosterInfo.
        for (int i = 0; i < typeCount; ++i) {
            BoosterType type = types[i];
            Integer count = (Integer) userSession.attributes.get(type);
            // Types missing from attributes are left unchanged, keeping whatever value boosterInfo
            // or an earlier save stored.
            if (count != null) {
                PrefLoader.putInt(prefs, type.code, count, false);
            }
        }

        // A single flush commits every put made above.
        prefs.flush();
    }


    //</editor-fold>

    //累计在线时长(格式：hh:mm:ss)

    /***
     * 增加累计在线时长
     */
    public void updateOnlineTime2() {
        UserSession session = this.loadUserData();
        SocializeUser user = session.user;
        long now = Clock.currentTimeMillis();
        Preferences prefs = this.settingsPrefs;

        // Defaults to the current time when the key is absent, so the first call adds roughly zero
        // elapsed time.
        long startTime = PrefLoader.getLong(now, prefs, "startTime");

        long endTime = Clock.currentTimeMillis();
        long elapsed = endTime - startTime;
        String storedOnlineTime = PrefLoader.getString(prefs, "onlineTime", "00:00:00");

        long onlineTime = 0;
        // Reads the stored time as h:m:s, m:s or plain seconds and converts it to seconds. For
        // example, "01:02:03" gives 3600 + 120 + 3 = 3723 s; with 5000 ms elapsed, formatMillis
        // receives 3,728,000.
        if (storedOnlineTime != null && !storedOnlineTime.isEmpty()) {
            String[] onlineTimeStrArr = storedOnlineTime.split(":");
            if (onlineTimeStrArr.length == 3) {
                onlineTime = (long) (TimeParser.parseInt(onlineTimeStrArr[0]) * 60 * 60 + TimeParser.parseInt(onlineTimeStrArr[1]) * 60 + TimeParser.parseInt(onlineTimeStrArr[2]));
            } else if (onlineTimeStrArr.length == 2) {
                onlineTime = (long) (TimeParser.parseInt(onlineTimeStrArr[0]) * 60 + TimeParser.parseInt(onlineTimeStrArr[1]));
            } else if (onlineTimeStrArr.length == 1) {
                onlineTime = (long) TimeParser.parseInt(onlineTimeStrArr[0]);
            }
        }

        user.setOnlineTime(TimeParser.formatMillis(onlineTime * 1000L + elapsed));

        Logger.debug("updateOnlineTime() - user=" + session.user);
        // saveUser writes the updated onlineTime along with every other session field taken from
        // loadUserData.
        this.saveUser(session);
        // Resetting startTime after the save makes the next call measure only the time since this
        // point.
        PrefLoader.putLong(prefs, "startTime", Clock.currentTimeMillis(), true);

    }

}
