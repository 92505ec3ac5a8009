/*
 * Click listener that starts an in-app purchase of a PackLine's product. It locks the line's buy
 * button and the whole BuyDialog, then hands PurchaseCallback to the billing service to receive
 * the result.
 */
package app.buy;

import billing.BillingServiceImpl;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import services.BillingApi;
import app.util.SoundPlayer;

public final class BuyClickListener extends ClickListener {
	public final BuyDialog.PackLine dialog;
	
	public BuyClickListener(BuyDialog.PackLine dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		PurchaseCallback callback = new PurchaseCallback(dialog);
		dialog.pageView.buyButton.setTouchable(Touchable.disabled);
		BuyDialog.disableTouch(dialog.dialog);
		BillingApi billingService = LorroLix.billingService;
		// The billing service is cast to BillingServiceImpl to reach its purchase method, and the
		// product id comes from the line's pack type.
		if (billingService != null) {
			((BillingServiceImpl) billingService).purchase(dialog.packType.produceId, callback);
		}
	}
}
