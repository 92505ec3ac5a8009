package app.dialog2;

import app.gamedata.GameDataStore;

/**
 * Spends the given amount and refreshes the top bag of a {@link SupplyDialog}.
 */
public final class RefreshBagRunnable implements Runnable {
    public final SupplyDialog bag;
    public final int slot;

    public RefreshBagRunnable(SupplyDialog bag, int slot) {
        this.bag = bag;
        this.slot = slot;
    }

    @Override
    public final void run() {
        // slot is spent as the coin amount. Spending comes first so the refreshed top bag shows
        // the new balance.
        GameDataStore.getInstance().spendCoins(slot);
        bag.refreshTopBag();
    }
}
