/*
 * Makes the redeem button visible again and shows the localized not-logged-in toast.
 * RedeemCodeCallback posts this when a public code is in its window but no user is logged in.
 */
package app.dialog;

import app.ui.LabelUtils;
import app.resource.LocalizedStrings;
import widget.ButtonActor;

public final class RedeemNotLoginRunnable implements Runnable {

    public final RedeemCodeDialog dialog;

    public RedeemNotLoginRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((ButtonActor)this.dialog.ui.redeemButton).setVisible(true);
        LabelUtils.createToast(LocalizedStrings.get2("vstring/msg_redeem_not_login")).show(this.dialog.getStage());
    }
}
