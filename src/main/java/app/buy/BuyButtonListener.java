/*
 * Click listener for a CoinLine that plays the button click sound and then calls purchase on the
 * line it was built with.
 */
package app.buy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

public final class BuyButtonListener extends ClickListener {
	public final BuyDialog.CoinLine handler;
	
	public BuyButtonListener(BuyDialog.CoinLine handler) {
		this.handler = handler;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		handler.purchase();
	}
}
