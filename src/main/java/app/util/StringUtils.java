/*
 * Small string helpers. Concatenation goes through one StringBuilder, the number parsers fall back
 * to a default instead of throwing, and file text is read from internal assets as UTF-8.
 */
package app.util;

import com.badlogic.gdx.Gdx;

/** String building and parsing helpers. */
public final class StringUtils {

    /** The parts' texts one after another, e.g. ("map/level_", "0012", ".bat"). */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // StringBuilder.append(Object) writes a null part as the text "null".
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String joinPath(Object... parts) {
        return concat(parts);
    }

    /**
     * Appends to the caller's builder and does not copy it. Prefix "level_" with 3 and ".xml"
     * returns "level_3.xml", and the builder now holds that text, so reusing it keeps adding.
     */
    public static String buildPath(StringBuilder prefix, int number, String suffix) {
        return prefix.append(number).append(suffix).toString();
    }

    /** True for a non-null, non-empty text. */
    public static boolean isSet(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean hasText(String text) {
        return isSet(text);
    }

    public static boolean isNotEmpty(String text) {
        return isSet(text);
    }

    /** The number in text, or defaultValue when text is null or not an integer. */
    public static int parseInt(String text, int defaultValue) {
        try {
            // Integer.parseInt throws NumberFormatException for null and does not trim, so " 12"
            // gives defaultValue.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    public static float parseFloat(String text, float defaultValue) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }

    /** The whole internal file at path, read as UTF-8. */
    public static String readText(String path) {
        // A missing file or a read failure comes out as a GdxRuntimeException from Gdx.files.
        return Gdx.files.internal(path).readString("UTF-8");
    }

    public static String readFile(String path) {
        return readText(path);
    }
}
