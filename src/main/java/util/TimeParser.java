/*
 * Converts the parts of an "hh:mm:ss" time to numbers and back.
 */
package util;

/**
 * Reads and writes the "hh:mm:ss" online time.
 */
public final class TimeParser {

    /**
     * A part that is not a number counts as 0.
     */
    public static int parseInt(String value) {
        try {
            // Surrounding spaces are trimmed first, so " 07 " gives 7.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 3723000 ms gives "01:02:03".
     */
    public static String formatMillis(long millis) {
        long seconds = millis / 1000L;
        // Hours do not wrap at 24, so 90000000 ms gives "25:00:00". Milliseconds below one second
        // are dropped.
        return String.format("%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
    }
}
