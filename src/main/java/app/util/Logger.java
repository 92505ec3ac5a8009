/*
 * Thin wrappers around Gdx.app logging that put every line under the tag "game". Several methods
 * are other names for d, info or error, and the status and failure helpers only join their text
 * before logging.
 */
package app.util;

import com.badlogic.gdx.Gdx;

/** The game's log, written through the running application under one tag. */
public final class Logger {
    public static final String TAG = "game";

    public static void d(String msg) {
        // Shown only when the application's log level lets debug messages through.
        Gdx.app.debug(TAG, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        Gdx.app.log(TAG, msg);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void warn(String msg) {
        // libGDX has no warning level, so warnings go out as info lines with a "WARN " prefix.
        Gdx.app.log(TAG, "WARN " + msg);
    }

    public static void error(String msg) {
        Gdx.app.error(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Gdx.app.error(TAG, msg, t);
    }

    /** An answer with an unexpected HTTP status, e.g. ("saveUser() - statusCode=", 404). */
    public static void logStatus(String msg, int statusCode) {
        // The code is appended with no separator, so msg must end in its own label.
        error(msg + statusCode);
    }

    /** A failed request: msg followed by the failure's detail text. */
    public static void logError(String msg, String detail, Throwable t) {
        // detail follows msg directly, and the throwable is passed on for its stack trace.
        error(msg + detail, t);
    }
}
