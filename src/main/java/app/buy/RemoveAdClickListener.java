/*
 * Click listener for the remove-ad line inside BuyDialog. It plays the click sound, locks the
 * line's button and the whole dialog, then asks the billing service for the removeAd product, with
 * RemoveAdCallback receiving the result.
 */
package app.buy;

import widget.ButtonActor;
import billing.BillingServiceImpl;
import cn.lorrolix.entities.BuyCoinType;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import app.util.SoundPlayer;

public final class RemoveAdClickListener extends ClickListener {
	public final BuyDialog.RemoveAdLine dialog;

	public RemoveAdClickListener(BuyDialog.RemoveAdLine dialog) {
		this.dialog = dialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		RemoveAdCallback callback = new RemoveAdCallback(dialog);
		((ButtonActor) dialog.view.source).setTouchable(Touchable.disabled);
		BuyDialog.disableTouch(dialog.dialog);
		// The billing service is cast to BillingServiceImpl to reach purchase, and nothing is
		// requested when no service is set.
		if (LorroLix.billingService != null) {
			((BillingServiceImpl) LorroLix.billingService).purchase(BuyCoinType.removeAd.produceId, callback);
		}
	}
}
