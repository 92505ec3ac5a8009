/*
 * Builds the contents of the shop packs as lists of reward items and totals them by type. countOf
 * works on any list, including one a caller has edited.
 */
package packs;

import java.util.ArrayList;
import java.util.List;

import app.reward.RewardItem;
import cn.lorrolix.reward.RewardType;

/**
 * What the shop's packs hold.
 */
public final class PackRewards {

	/** The beginner pack: a new list on each call, so callers may change it. */
	public static ArrayList<RewardItem> getBeginnerPackRewards() {
		ArrayList<RewardItem> rewards = new ArrayList<RewardItem>();
		// Each item pairs a reward type with an amount. The beginner pack holds 2000 coins, five
		// of each booster and three 30-minute unlimited lives.
		rewards.add(new RewardItem(RewardType.coin, 2000));
		rewards.add(new RewardItem(RewardType.boosterA, 5));
		rewards.add(new RewardItem(RewardType.boosterB, 5));
		rewards.add(new RewardItem(RewardType.boosterC, 5));
		rewards.add(new RewardItem(RewardType.boosterD, 5));
		rewards.add(new RewardItem(RewardType.unlimitedLife30Min, 3));
		return rewards;
	}

	/** The total amount of the given type in the list; 0 when it holds none. */
	public static int countOf(List<RewardItem> rewards, RewardType type) {
		int count = 0;
		for (RewardItem reward : rewards) {
			// Types are compared with ==. Amounts of matching items are added, so two coin items
			// of 100 and 50 count as 150. On the beginner pack, countOf(..., boosterA) returns 5.
			if (reward.type == type) {
				count += reward.amount;
			}
		}
		return count;
	}
}
