/*
 * Makes the redeem button visible again and shows the localized invalid-code toast.
 * RedeemCodeCallback posts this when a successful lookup returns no code.
 */
package app.dialog;

import app.ui.LabelUtils;
import app.resource.LocalizedStrings;
import widget.ButtonActor;

public final class RedeemCodeErrorRunnable implements Runnable {

    public final RedeemCodeDialog dialog;

    public RedeemCodeErrorRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((ButtonActor)this.dialog.ui.redeemButton).setVisible(true);
        LabelUtils.createToast(LocalizedStrings.get2("vstring/msg_redeem_code_error")).show(this.dialog.getStage());
    }
}
