/*
 * Groups small string builders and error loggers; each xxx/alias pair forwards to the same code.
 */
package common.util.text.helper;

import com.badlogic.gdx.Application;

/** Message building for the service logs; each member has a second name used by static imports. */
public final class StringHelper {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder label(String text) {
        return newBuilder(text);
    }

    /** The builder's text followed by the throwable, e.g. "failed,msg=java.io.IOException: x". */
    public static String appendThrowable(Throwable t, StringBuilder sb) {
        // Appends to the given builder, so passing the same builder again would repeat the earlier
        // text.
        return sb.append(t).toString();
    }

    public static String describe(Throwable t, StringBuilder sb) {
        return appendThrowable(t, sb);
    }

    public static String concat(String text, int value) {
        // For example, "status=" with 404 gives "status=404".
        return text + value;
    }

    public static String describeStatus(String text, int value) {
        return concat(text, value);
    }

    public static void logAppended(Throwable t, StringBuilder sb, Application app, String tag, Throwable cause) {
        // t only becomes text in the message, while cause is passed to Application.error as the
        // exception to print.
        app.error(tag, appendThrowable(t, sb), cause);
    }

    public static void logError(Throwable t, StringBuilder sb, Application app, String tag, Throwable cause) {
        logAppended(t, sb, app, tag, cause);
    }

    public static void logConcat(String text, int value, Application app, String tag) {
        // Logs the joined text at error level without a throwable.
        app.error(tag, concat(text, value));
    }

    public static void logStatus(String text, int value, Application app, String tag) {
        logConcat(text, value, app, tag);
    }
}
