/*
 * Starts the saving-coins purchase when the price button is clicked. It ignores clicks while a
 * purchase is running. Otherwise it greys and disables the button, shows the banner image, sets
 * purchasing and locks the dialog, then asks the billing service to buy the product with a
 * SavingCoinsPurchaseCallback.
 */
package app.buy;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import billing.BillingServiceImpl;
import services.BillingApi;
import app.util.SoundPlayer;

public final class SavingCoinsClickListener extends ClickListener {
	public final BuySavingCoinsDialog dialog;

	public SavingCoinsClickListener(BuySavingCoinsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (dialog.purchasing) return;

		SoundPlayer.play("common/sound.button.click");

		// 去购买
		SavingCoinsPurchaseCallback callback = new SavingCoinsPurchaseCallback(this);
		dialog.view.okButton.face.setColor(Color.LIGHT_GRAY);
		dialog.view.okButton.setTouchable(Touchable.disabled);
		dialog.view.bannerImage.setVisible(true);
		dialog.purchasing = true;
		dialog.setCanTouch(false);
		
		BillingApi billingService = LorroLix.billingService;
		if (billingService != null){
			((BillingServiceImpl) billingService).purchase(BuyCoinType.savingCoin.produceId, callback);
		}
	}
	
}
