package app.dialog2;

/**
 * Hides a {@link SupplyDialog} with a supplied callback.
 */
public final class HideDialogRunnable implements Runnable {
    public final SupplyDialog owner;
    public final Runnable callback;

    public HideDialogRunnable(SupplyDialog owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Wraps the hide call so it can be scheduled as an action. The callback is passed through
        // unchanged.
        owner.hide(callback);
    }
}
