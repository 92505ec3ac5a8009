/*
 * Device time in three forms, all read from System.currentTimeMillis; the other methods are extra
 * names for now and currentTimestamp.
 */
package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The device time, as milliseconds, as a Date, or as "yyyy-MM-dd HH:mm:ss" text. */
public final class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static Date currentDate() {
        return new Date(now());
    }

    /** The text the server's date fields take, e.g. "2024-05-01 13:05:09". */
    public static String currentTimestamp() {
        // A new SimpleDateFormat is made on each call, so no instance is shared between threads;
        // it uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentDate());
    }

    public static String currentTime() {
        return currentTimestamp();
    }

    public static String getTimeText() {
        return currentTimestamp();
    }
}
