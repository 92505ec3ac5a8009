/*
 * Type 0 adds vertical boosters in the reward's amount; any other type pushes the stored
 * unlimitedLifeExpireTime out by 30 minutes.
 */
package booster;

import app.gamedata.GameDataStore;
import app.reward.RewardItem;
import cn.lorrolix.entities.BoosterType;
import app.time.Clock;
import app.util.PrefLoader;

public final class VerticalOrLifeAction extends RewardAction {
	public final int type;

	public VerticalOrLifeAction(RewardItem item, int type) {
		super(item);
		this.type = type;
	}

	@Override
	public final void execute() {
		switch (type) {
		case 0:
			GameDataStore.getInstance().addBooster(BoosterType.vertical, context.amount);
			break;
		default:
			long leftTime = GameDataStore.getInstance().getUnlimitedLifeExpireTime() - Clock.now();
			if (leftTime < 0) {
				leftTime = 0;
			}
			// Thirty minutes, 1,800,000 ms, is added to the time left, with a lapsed expiry
			// counted as zero, so 5 minutes left becomes 35 minutes from now.
			leftTime += 30 * 60 * 1000;
			PrefLoader.putLong(GameDataStore.getInstance().settingsPrefs, "unlimitedLifeExpireTime",
					Clock.now() + leftTime, true);
			break;
		}
	}

}
