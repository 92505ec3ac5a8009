/*
 * Changes scene2d actors, so it has to run on the render thread.
 */
package app.dialog;

import app.resource.LocalizedStrings;
import app.ui.LabelUtils;

/**
 * After the redeemed coins have landed: the redeem button shows again and a toast tells the
 * amount.
 */
public final class RedeemRewardFinishRunnable implements Runnable {
    public final RedeemCodeDialog dialog;
    public final int reward;

    public RedeemRewardFinishRunnable(RedeemCodeDialog dialog, int reward) {
        this.dialog = dialog;
        this.reward = reward;
    }

    @Override
    public void run() {
        this.dialog.ui.redeemButton.setVisible(true);
        // The localized message is formatted with the reward amount and shown as a toast on the
        // dialog's current stage.
        LabelUtils.createToast(LocalizedStrings.format2("vstring/msg_redeem_succeed", reward)).show(this.dialog.getStage());
    }
}
