package app.dialog2;

/**
 * Shows the top bag of a {@link SupplyDialog}.
 */
public final class ShowTopBagRunnable implements Runnable {
    public final SupplyDialog owner;

    public ShowTopBagRunnable(SupplyDialog owner) { this.owner = owner; }

    @Override
    public final void run() {
        // Wraps showTopBag so it can be scheduled as a scene action.
        owner.showTopBag();
    }
}
