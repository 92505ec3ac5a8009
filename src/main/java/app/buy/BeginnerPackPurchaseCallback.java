/*
 * Receives the billing result for the beginner pack and applies it to the dialog on the libGDX
 * render thread through Gdx.app.postRunnable. On success it hides the purchase controls, grants
 * the pack and opens a reward dialog whose close runs BuyPackSuccessRunnable. On failure it
 * restores the buy button and shows an error.
 */
package app.buy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLixCallback;

import app.dialog.CommonRewardDialog;
import app.resource.LocalizedStrings;
import cn.lorrolix.ui.commons.MessageDialog;

public final class BeginnerPackPurchaseCallback implements LorroLixCallback {
	
	public final BuyBeginnerPackDialog dialog;
	
	public BeginnerPackPurchaseCallback(BuyBeginnerPackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void callback(final CallbackData data) {
		Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run() {
				int newDefaultValue = BuyBeginnerPackDialog.defaultValue;
				// On success the loading image and the purchasing flag are left as they are;
				// BuyPackSuccessRunnable clears them once the reward dialog closes.
				if (data.result) {
					dialog.view.buyButton.setVisible(false);
					dialog.view.offGroup.setVisible(false);
					dialog.view.infoLabel.setVisible(false);

					BuyBeginnerPackDialog.grantBeginnerPack();

					CommonRewardDialog dialog1 = (CommonRewardDialog) new CommonRewardDialog().build();
					dialog1.setRewards(dialog.rewards);
					dialog1.setCloseCallback(new BuyPackSuccessRunnable(dialog));

				}else{
					dialog.view.buyButton.face.setColor(Color.WHITE);
					dialog.view.buyButton.setTouchable(Touchable.enabled);
					// 显示购买失败
					String msg = LocalizedStrings.get2("vstring/msg_buy_failed");
					MessageDialog messageDialog = new MessageDialog();
					messageDialog.setMessage(msg);
					messageDialog.showError(dialog.getStage());
				}
				
				// Only the failure path unlocks the dialog here, so the close button stays blocked
				// while the reward dialog is open.
				if (!data.result){
					dialog.view.loadingImage.setVisible(false);
					dialog.purchasing = false;
					dialog.setCanTouch(true);
				}
			}
		});
	}
}
