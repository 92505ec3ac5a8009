/*
 * Makes the redeem button visible again so another code can be submitted, then shows the localized
 * repeat toast on the dialog's stage.
 */
package app.dialog;

import app.ui.LabelUtils;
import app.resource.LocalizedStrings;
import widget.ButtonActor;

public final class RedeemCodeRepeatRunnable implements Runnable {

    public final RedeemCodeDialog dialog;

    public RedeemCodeRepeatRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((ButtonActor)this.dialog.ui.redeemButton).setVisible(true);
        LabelUtils.createToast(LocalizedStrings.get2("vstring/msg_redeem_code_repeat")).show(this.dialog.getStage());
    }
}
