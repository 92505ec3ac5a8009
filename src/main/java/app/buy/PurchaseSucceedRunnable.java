/*
 * Runs when the reward dialog closes after a pack purchase: it unlocks the buy dialog, refreshes
 * its coin bag and shows the success toast.
 */
package app.buy;

import app.resource.LocalizedStrings;
import app.ui.LabelUtils;

public final class PurchaseSucceedRunnable implements Runnable {
	public final BuyDialog.PackLine dialog;
	
	public PurchaseSucceedRunnable(BuyDialog.PackLine dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		BuyDialog.enableTouch(dialog.dialog);
		dialog.dialog.mainBag.refresh();
		LabelUtils.makeToast(LocalizedStrings.get2("vstring/msg_buy_succeed")).show(dialog.getStage());
	}
}
