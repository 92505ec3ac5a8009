/*
 * Pop-up that sells ad removal. It loads its layout from the remove-ad page file and finds its
 * actors by name in initUI, then shows the price text on the buy button. A click locks the button
 * and asks the billing service to buy the removeAd product, and RemoveAdHideCallback receives the
 * result.
 */
package app.buy;

import config.GameConfig;
import billing.BillingServiceImpl;
import app.board2.RemoveAdViews;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import widget.ButtonActor;
import app.util.SoundPlayer;

public final class RemoveAdBuyDialog extends PopDialog {
	public static final int DEFAULT_VALUE = 0;
	
	/**
	 * Price text for the buy button; initUI writes whatever it holds, which stays empty until
	 * initProperties sets it.
	 */
	public String priceText;

	public final RemoveAdViews buyWidgets;
	
	public RemoveAdBuyDialog() {
		this.priceText = "";
		this.buyWidgets = new RemoveAdViews();
	}
	
	/**
	 * Returns the dialog's closeCallback field as it is at the time of the call.
	 */
	public static Runnable closeCallbackOf(RemoveAdBuyDialog dialog) {
		return dialog.closeCallback;
	}
	
	@Override
	public void bindListeners() {
		this.buyWidgets.buyButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				RemoveAdHideCallback callback = new RemoveAdHideCallback(RemoveAdBuyDialog.this);
				// Only this button is locked here; RemoveAdHideCallback gets this dialog to work
				// with when the result arrives.
				buyWidgets.buyButton.setTouchable(Touchable.disabled);
				if (LorroLix.billingService != null) {
					((BillingServiceImpl) LorroLix.billingService).purchase(BuyCoinType.removeAd.produceId, callback);
				}
			}
		});
	}
	
	@Override
	public String getPageConfigPath() {
		return "ui/dialog/buy/buy_remove_ad_dialog.xml";
	}
	
	@Override
	public void initProperties() {
		// GameConfig.getPrice gets the product id and a fallback text made of "$" and the removeAd
		// price.
		priceText = GameConfig.getPrice(BuyCoinType.removeAd.produceId, "$" + BuyCoinType.removeAd.price);
	}
	
	@Override
	public void initUI() {
		buyWidgets.buyButton = ((ButtonActor) findActor("buy"));
		buyWidgets.offLabel = ((Label) findActor("offLabel"));
		buyWidgets.offGroup = ((Group) findActor("offGroup"));
		buyWidgets.closeImage = ((Image) findActor("close"));
		((ButtonActor) buyWidgets.buyButton).setText(priceText);
	}
}
