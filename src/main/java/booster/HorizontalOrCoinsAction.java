/*
 * Grants a reward in the shared GameDataStore, chosen by the type given at construction.
 */
package booster;

import app.gamedata.GameDataStore;
import app.reward.RewardItem;
import cn.lorrolix.entities.BoosterType;
import app.util.PrefLoader;

public final class HorizontalOrCoinsAction extends RewardAction {
	public final int type;

	public HorizontalOrCoinsAction(RewardItem item, int type) {
		super(item);
		this.type = type;
	}

	@Override
	public final void execute() {
		// Type 0 grants the horizontal booster; any other value adds context.amount coins.
		switch (type) {
		case 0:
			GameDataStore.getInstance().addBooster(BoosterType.horizontal, context.amount);
			break;
		default:
			GameDataStore store = GameDataStore.getInstance();
			// The new total is read and then written back under coins, so 120 stored plus an
			// amount of 30 saves 150.
			int coins = store.getCoins() + context.amount;
			PrefLoader.putInteger(store.settingsPrefs, "coins", coins, true);
			break;
		}
	}
}
