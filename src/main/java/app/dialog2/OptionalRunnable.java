/*
 * Wraps a possibly null callback so it can sit in an action sequence and run only when present.
 */
package app.dialog2;

/**
 * Runs an optional callback.
 */
public final class OptionalRunnable implements Runnable {
    public final Runnable callback;

    public OptionalRunnable(Runnable callback) { this.callback = callback; }

    @Override
    public final void run() {
        if (callback != null) callback.run();
    }
}
