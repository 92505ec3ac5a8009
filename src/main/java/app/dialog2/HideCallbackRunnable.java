/*
 * Runs the wrapped runnable if there is one, so hide callbacks may be null.
 */
package app.dialog2;

public final class HideCallbackRunnable implements Runnable {
    public final Runnable runnable;

    public HideCallbackRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
