/*
 * Runs when the beginner pack's reward dialog closes. It hides the buy button, refreshes both top
 * bags so the granted items show, clears the loading image and the purchasing flag, unlocks touch
 * and shows a success message.
 */
package app.buy;

import app.resource.LocalizedStrings;
import cn.lorrolix.ui.commons.MessageDialog;

public final class BuyPackSuccessRunnable implements Runnable {
	
	public final BuyBeginnerPackDialog dialog;
	
	public BuyPackSuccessRunnable(BuyBeginnerPackDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.view.buyButton.setVisible(false);
		dialog.mainBag.refresh();
		dialog.optionBag.refresh();
		dialog.view.loadingImage.setVisible(false);
		dialog.purchasing = false;
		dialog.setCanTouch(true);

		// 显示购买成功
		String msg = LocalizedStrings.get2("vstring/msg_buy_succeed");
		MessageDialog messageDialog = new MessageDialog();
		messageDialog.setMessage(msg);
		messageDialog.show(dialog.getStage());
	}
	
}
