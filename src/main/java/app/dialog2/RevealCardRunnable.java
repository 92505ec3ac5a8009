package app.dialog2;

/**
 * Flips the tapped card: hides the off group and shows the on group.
 */
public final class RevealCardRunnable implements Runnable {
    public final LotteryDialog.LotteryItem card;

    public RevealCardRunnable(LotteryDialog.LotteryItem card) { this.card = card; }

    @Override
    public final void run() {
        // Runs at the flip's zero-width midpoint, so the face swap cannot be seen.
        card.offGroup.setVisible(false);
        card.onGroup.setVisible(true);
    }
}
