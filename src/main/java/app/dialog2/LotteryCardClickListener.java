/*
 * Handles a tap on one lottery card once an ad has been watched. It writes the reward onto the
 * tapped card and flips it, counts the draw, waits, flies the coins and then refreshes the dialog
 * UI. Every other card gets the next pending reward from the dialog's rewards list and flips in
 * turn.
 */
package app.dialog2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.reward.RewardItem;
import app.util.SoundPlayer;

/**
 * Click handler that opens a lottery card and flips the other cards.
 *
 * <p>Reveals the chosen card, reveals the remaining cards one after another, then flies the coins.
 */
public final class LotteryCardClickListener extends ClickListener {
    public final LotteryDialog owner;
    public final LotteryDialog.LotteryItem card;
    public final int reward;

    public LotteryCardClickListener(LotteryDialog owner, LotteryDialog.LotteryItem card, int reward) {
        this.owner = owner;
        this.card = card;
        this.reward = reward;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        final LotteryDialog dialog = owner;
        // adWatched gates the whole handler, and clearing it below lets each watched ad open at
        // most one card.
        if (dialog.adWatched) {
            ((ImageButton) dialog.view.actor3).setVisible(false);
            dialog.adWatched = false;
            Runnable revealNext = new Runnable() {
                @Override
                public final void run() {
                    final LotteryDialog onClick = owner;
                    // Runs as the coin-fly finish callback, after FinishBagRunnable's own
                    // half-second delay, and waits another half second before RefreshUiRunnable.
                    onClick.addAction(Actions.delay(0.5f, Actions.run(new RefreshUiRunnable(onClick))));
                }
            };
            final LotteryDialog.LotteryItem item = card;
            SoundPlayer.play("game/sound.luckypack.open");
            item.index = reward;
            item.numLabel.setText((new StringBuilder()).append(item.index).toString());
            // The card squeezes to zero width, swaps to its face-up group at the midpoint and
            // widens back. It then records the draw, holds two seconds, flies the coins and pulses
            // forever.
            item.addAction(
                Actions.sequence(
                    Actions.delay(0.0f), Actions.scaleTo(0.0f, 1.0f, 0.2f, Interpolation.pow2In),
                    Actions.run(new RevealCardRunnable(item)),
                    Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow2Out),
                    Actions.run(new IncrementLotteryTimesRunnable(item)),
                    Actions.delay(2.0f),
                    Actions.run(new FlyCoinsRunnable(item, revealNext)),
                    Actions.forever(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 1.2f), Actions.scaleTo(1.0f, 1.0f, 1.2f)))
                ));
            // The other cards flip one after another, starting after the chosen card's animation
            int step = 5;
            // step starts at 5, so the first other card waits 1.0 s, the next 1.2 s, and so on;
            // step grows only for cards that actually flip.
            for (int i = 0; i < dialog.items.size(); i++) {
                LotteryDialog.LotteryItem other = (LotteryDialog.LotteryItem) dialog.items.get(i);
                // Cards are skipped once rewards is empty, and remove(0) consumes the pending
                // rewards in list order.
                if (other != item && dialog.rewards.size() > 0) {
                    other.index = ((RewardItem) dialog.rewards.remove(0)).amount;
                    other.numLabel.setText((new StringBuilder()).append(other.index).toString());
                    other.addAction(Actions.sequence(
                        Actions.delay(step * 0.2f),
                        Actions.scaleTo(0.0f, 1.0f, 0.1f, Interpolation.pow2In),
                        Actions.run(new ResetCardRunnable(other)),
                        Actions.scaleTo(1.0f, 1.0f, 0.1f, Interpolation.pow2Out)));
                    step++;
                }
            }
        }
    }
}
