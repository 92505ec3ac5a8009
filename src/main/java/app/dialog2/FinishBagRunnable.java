package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.gamedata.ProfileSubmitter;

/**
 * Delayed finisher invoked when the coin-fly animation ends.
 *
 * <p>Refreshes the top bag, submits user data and runs the callback.
 */
public final class FinishBagRunnable implements Runnable {
    public final LotteryDialog owner;
    public final Runnable callback;

    public FinishBagRunnable(LotteryDialog owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Waits 0.5 s after the last coin, then refreshes the bag, submits user data, and runs the
        // callback if it is not null, in that order.
        SequenceAction delayRun = Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {

            @Override
            public final void run() {
                owner.refreshTopBag();
                ProfileSubmitter.submitUserData();
                if (callback != null) callback.run();
            }

        }));
        // Added to the dialog so the delay runs on the dialog's act cycle.
        owner.addAction(delayRun);
    }
}
