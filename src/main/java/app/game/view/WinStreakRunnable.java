/*
 * A Runnable that runs the callback it was given when the win-streak show ends; it adds nothing
 * else.
 */
package app.game.view;

/**
 * Ends the win-streak show by running its callback.
 */
public final class WinStreakRunnable implements Runnable {
    public final Runnable callback;

    public WinStreakRunnable(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.run();
    }
}
