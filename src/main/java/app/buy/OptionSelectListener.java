/*
 * Per-item callback for a batch fly animation. For each arriving item index, it plays the coin
 * sound and adds options.get(index) coins to the dialog's coin bag, skipping the add when that bag
 * is null.
 */
package app.buy;

import app.items.CoinItem;
import cn.lorrolix.ui.commons.BatchFlyAnimation;
import java.util.ArrayList;
import java.util.List;
import app.util.SoundPlayer;

public final class OptionSelectListener implements BatchFlyAnimation.ItemCallback {
	public final BuyDialog dialog;
	public final List<Integer> options;
	
	public OptionSelectListener(BuyDialog dialog, ArrayList<Integer> options) {
		this.dialog = dialog;
		this.options = options;
	}
	
	@Override
	public void onItem(int index) {
		SoundPlayer.play("common/sound.coin");
		CoinItem coinItem = dialog.mainBag;
		if (coinItem != null) {
			coinItem.addCoins(options.get(index));
		}
	}
}
