/*
 * Thin wrappers over a libGDX Preferences store. Several names read or write the same value, and
 * each setter writes one key and then flushes only when asked. The caller owns the Preferences
 * object and picks when data reaches storage. Writing several keys with flush false and the last
 * one with flush true saves them all with one flush.
 */
package app.util;

import com.badlogic.gdx.Preferences;

/**
 * Reads and writes single preference values. Every setter flushes the store when flush is true,
 * so several values can be written and flushed once with the last of them.
 */
public final class PrefLoader {

    public static boolean getBoolean(Preferences prefs, String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /** A missing key reads as 0. */
    public static int getInt(Preferences prefs, String key) {
        // Callers cannot tell a stored 0 from an absent key, because the default is fixed at 0.
        return prefs.getInteger(key, 0);
    }

    public static int getInteger(Preferences prefs, String key) {
        return getInt(prefs, key);
    }

    public static String getString(Preferences prefs, String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** The default comes first. */
    public static long getLong(long defaultValue, Preferences prefs, String key) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Same argument order as getLong, with the default first, unlike getBoolean and getString.
     */
    public static long load(long defaultValue, Preferences prefs, String key) {
        return getLong(defaultValue, prefs, key);
    }

    public static void putInt(Preferences prefs, String key, int value, boolean flush) {
        // Without a later flush, the value stays only in memory and may be lost when the app
        // exits.
        prefs.putInteger(key, value);
        if (flush) prefs.flush();
    }

    public static void putInteger(Preferences prefs, String key, int value, boolean flush) {
        putInt(prefs, key, value, flush);
    }

    public static void saveInt(Preferences prefs, String key, int value, boolean flush) {
        putInt(prefs, key, value, flush);
    }

    public static void save(Preferences prefs, String key, int value, boolean flush) {
        putInt(prefs, key, value, flush);
    }

    public static void putBoolean(Preferences prefs, String key, boolean value, boolean flush) {
        prefs.putBoolean(key, value);
        if (flush) prefs.flush();
    }

    public static void saveBoolean(Preferences prefs, String key, boolean value, boolean flush) {
        putBoolean(prefs, key, value, flush);
    }

    public static void putLong(Preferences prefs, String key, long value, boolean flush) {
        prefs.putLong(key, value);
        if (flush) prefs.flush();
    }

    public static void putString(Preferences prefs, String key, String value, boolean flush) {
        prefs.putString(key, value);
        if (flush) prefs.flush();
    }
}
