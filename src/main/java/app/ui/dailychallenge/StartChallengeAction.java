/*
 * Runs when the avatar reaches the first reward in states 2 and 5. It opens a reward dialog with
 * the first rewards and chains Level3Reveal to that dialog's closing.
 */
package app.ui.dailychallenge;

import app.dialog.CommonReward2Dialog;
import app.dialog.CommonRewardDialog;
import app.gamedata.TimeRewardManager;

import rewards.RewardBundle;

public final class StartChallengeAction implements Runnable {
		public final DailyChallengeDialog dialog;
		public StartChallengeAction(DailyChallengeDialog owner){dialog=owner;}
		@Override
		public final void run(){
			DailyChallengeDialog h = this.dialog;

			// ready is set before the reward dialog opens.
			h.ready = true;
			
			RewardBundle rewardBundle = TimeRewardManager.getInstance().firstRewards;
			final CommonRewardDialog rewardDialog = (CommonRewardDialog)new CommonReward2Dialog().build();
			rewardDialog.setRewards(rewardBundle.items);
			rewardDialog.setCloseCallback(new Level3Reveal(h));
		}
	}
