package app.dialog2;

import app.util.SoundPlayer;

/**
 * Flips one of the other cards: plays the click sound, hides the off group and shows the on group.
 */
public final class ResetCardRunnable implements Runnable {
    public final LotteryDialog.LotteryItem card;

    public ResetCardRunnable(LotteryDialog.LotteryItem card) { this.card = card; }

    @Override
    public final void run() {
        // Runs at each other card's zero-width midpoint. Unlike the chosen card, it plays the
        // click sound.
        SoundPlayer.play("common/sound.button.click");
        card.offGroup.setVisible(false);
        card.onGroup.setVisible(true);
    }
}
