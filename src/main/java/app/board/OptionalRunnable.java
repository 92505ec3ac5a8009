/*
 * Runnable wrapper that runs the given action when it is non-null and otherwise does nothing.
 */
package app.board;

import app.game.view.BoardView;

public final class OptionalRunnable implements Runnable {
    public final Runnable action;

    public OptionalRunnable(final Runnable action) {
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.action != null) {
            this.action.run();
        }
    }
}
