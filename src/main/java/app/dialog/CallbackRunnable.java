/*
 * Wraps a possibly null Runnable. run forwards to it only when one is present, so callers may pass
 * null safely.
 */
package app.dialog;

public final class CallbackRunnable implements Runnable {
    public final Runnable runnable;

    public CallbackRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (this.runnable != null) {
            this.runnable.run();
        }

    }
}
