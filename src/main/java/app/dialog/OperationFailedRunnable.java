/*
 * Shows the localized operation-failed toast on the redeem dialog's stage, packaged as a Runnable
 * so it can be run later as a deferred task.
 */
package app.dialog;

import app.ui.LabelUtils;
import app.resource.LocalizedStrings;

public final class OperationFailedRunnable implements Runnable {

    public final RedeemCodeDialog dialog;

    public OperationFailedRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LabelUtils.createToast(LocalizedStrings.get2("vstring/msg_oper_failed")).show(this.dialog.getStage());
    }
}
