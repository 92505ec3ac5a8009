package app.dialog2;

/**
 * Refreshes the "X coins" title from the current base coin value.
 */
public final class UpdateMultiplierRunnable implements Runnable {
    public final LuckyPackDialog owner;

    public UpdateMultiplierRunnable(LuckyPackDialog owner) { this.owner = owner; }

    @Override
    public final void run() {
        // Runs after the pulse, so the title changes as the scale returns, for example "X 200".
        owner.view.titleLabel.setText((new StringBuilder("X ")).append(owner.baseCoins).toString());
    }
}
