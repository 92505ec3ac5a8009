/*
 * Makes the redeem button visible again and shows the localized expired toast. RedeemCodeCallback
 * posts this for codes outside their time window, with unparsable dates, or failing both the
 * private and public checks.
 */
package app.dialog;

import app.ui.LabelUtils;
import app.resource.LocalizedStrings;
import widget.ButtonActor;

public final class RedeemCodeExpiredRunnable implements Runnable {

    public final RedeemCodeDialog dialog;

    public RedeemCodeExpiredRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((ButtonActor)this.dialog.ui.redeemButton).setVisible(true);
        LabelUtils.createToast(LocalizedStrings.get2("vstring/msg_redeem_code_expired")).show(this.dialog.getStage());
    }
}
