/*
 * Receives the billing result for a pack line and handles it on the render thread through
 * Gdx.app.postRunnable. It unlocks the dialog and the buy button in both cases. On success it
 * opens a reward dialog with the line's rewards and calls purchase on the line; on failure it
 * shows the buy-failed toast.
 */
package app.buy;

import app.dialog.CommonRewardDialog;
import app.resource.LocalizedStrings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLixCallback;
import app.ui.LabelUtils;

public final class PurchaseCallback implements LorroLixCallback {
	public final BuyDialog.PackLine dialog;
	
	public PurchaseCallback(BuyDialog.PackLine dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void callback(final CallbackData data) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				BuyDialog.enableTouch(dialog.dialog);
				dialog.pageView.buyButton.setTouchable(Touchable.enabled);
				if (data.result) {
					
					CommonRewardDialog rewardDialog = (CommonRewardDialog) new CommonRewardDialog().build();
					rewardDialog.setRewards(dialog.rewards);
					
					Group bagGroup = (Group) rewardDialog.ui.bagGroup;
					// The reward dialog's own bag row stays hidden, and PurchaseSucceedRunnable
					// refreshes the buy dialog's coin bag once that dialog closes.
					bagGroup.setVisible(false);
					
					rewardDialog.setCloseCallback(new PurchaseSucceedRunnable(dialog));
					
					dialog.purchase();
				
				} else {
					LabelUtils.makeToast(LocalizedStrings.get2("vstring/msg_buy_failed")).showOnStage(dialog.getStage());
				}
			}
		});
	}
}
