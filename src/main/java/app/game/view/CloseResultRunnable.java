/*
 * Closes its owning panel through the static ExtraPanel.close; used as the result dialog's close
 * callback.
 */
package app.game.view;

/** Closes the panel. */
public final class CloseResultRunnable implements Runnable {
    public final ExtraPanel owner;

    public CloseResultRunnable(ExtraPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ExtraPanel.close(owner);
    }
}
