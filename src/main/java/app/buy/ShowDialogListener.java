/*
 * Click listener for a VipLine that plays the click sound and builds a BuyVipDialog whose close
 * callback does nothing.
 */
package app.buy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

public final class ShowDialogListener extends ClickListener {
	public final BuyDialog.VipLine dialog;
	
	public ShowDialogListener(BuyDialog.VipLine dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		BuyVipDialog vipDialog = (BuyVipDialog) new BuyVipDialog().build();
		vipDialog.setCloseCallback(new NoopRunnable());
	}
}
