/*
 * Finishes a LuckyPackDialog claim. Half a second after it runs, it refreshes the top bag, submits
 * user data, swaps the buttons for the footer and shows the claimed baseCoins in the description.
 * After another 1.5 s it hides the dialog.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.gamedata.ProfileSubmitter;
import app.resource.LocalizedStrings;

/**
 * Delayed finisher that shows the received-reward state and then hides the dialog.
 */
public final class ReceiveRewardRunnable implements Runnable {
    public final LuckyPackDialog owner;

    public ReceiveRewardRunnable(LuckyPackDialog owner) { this.owner = owner; }

    @Override
    public final void run() {
        SequenceAction delayRun = Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {

            @Override
            public final void run() {
                owner.refreshTopBag();
                ProfileSubmitter.submitUserData();
                owner.view.continueButton.setVisible(false);
                owner.view.buttonGroup.setVisible(false);
                owner.view.footerGroup.setVisible(true);
                // baseCoins is read when this step runs, half a second after run, not when the
                // runnable was created.
                owner.view.descLabel.setText(LocalizedStrings.format2("vstring/label_receive_success", new Object[] { Integer.valueOf(owner.baseCoins) }));
                owner.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {

                    @Override
                    public final void run() {
                        // pendingCallback is handed to hide only when doubled is set; otherwise
                        // the dialog closes with no callback.
                        if (owner.doubled) owner.hide(owner.pendingCallback);
                        else owner.hide(null);
                    }

                })));
            }

        }));
        owner.addAction(delayRun);
    }
}
