/*
 * Moves the billing result onto the libGDX render thread, where the dialog's actors can be
 * changed, by posting a SavingCoinsResultRunnable.
 */
package app.buy;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

public final class SavingCoinsPurchaseCallback implements LorroLixCallback {
	
	public final SavingCoinsClickListener listener;
	
	public SavingCoinsPurchaseCallback(SavingCoinsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void callback(CallbackData data) {
		Gdx.app.postRunnable(new SavingCoinsResultRunnable(this, data));
	}
}
