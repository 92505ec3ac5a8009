/*
 * Applies a reward according to type: 0 adds removeOne boosters and 1 adds bomb boosters, both in
 * the reward's amount. Any other value extends the stored unlimitedLifeExpireTime by one hour.
 */
package booster;

import app.gamedata.GameDataStore;
import app.reward.RewardItem;
import cn.lorrolix.entities.BoosterType;
import app.time.Clock;
import app.util.PrefLoader;

public final class BoosterOrLifeAction extends RewardAction {

	public final int type;

	public BoosterOrLifeAction(RewardItem item, int type) {
		super(item);
		this.type = type;
	}

	@Override
	public final void execute() {
		switch (type) {
		case 0:
			GameDataStore.getInstance().addBooster(BoosterType.removeOne, context.amount);
			break;
		case 1:
			GameDataStore.getInstance().addBooster(BoosterType.bomb, context.amount);
			break;
		default:
			long leftTime = GameDataStore.getInstance().getUnlimitedLifeExpireTime() - Clock.now();
			// An expiry in the past counts as zero time left, so 10 minutes remaining becomes 70
			// minutes from now, while a lapsed expiry becomes exactly 60.
			if (leftTime < 0) {
				leftTime = 0;
			}
			leftTime += 60 * 60 * 1000;
			PrefLoader.putLong(GameDataStore.getInstance().settingsPrefs, "unlimitedLifeExpireTime",
					Clock.now() + leftTime, true);
			break;
		}
	}

}
