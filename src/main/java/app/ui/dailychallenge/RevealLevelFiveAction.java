/*
 * When run, it fills a new CommonReward2Dialog with the items of TimeRewardManager's secondRewards
 * and gives it a ResumeAfterAnim close callback for the same DailyChallengeDialog.
 */
package app.ui.dailychallenge;

import app.dialog.CommonReward2Dialog;
import app.dialog.CommonRewardDialog;
import app.gamedata.TimeRewardManager;

import rewards.RewardBundle;

public final class RevealLevelFiveAction implements Runnable {
		public final DailyChallengeDialog dialog;
		public RevealLevelFiveAction(DailyChallengeDialog owner){dialog=owner;}
		@Override
		public final void run(){
			DailyChallengeDialog h = this.dialog;

			// The avatar has reached the second reward after the fifth level. When the reward
			// dialog closes, ResumeAfterAnim offers the extra try.
			RewardBundle rewardBundle = TimeRewardManager.getInstance().secondRewards;
			// build() runs before setRewards and setCloseCallback, and its result is cast to
			// CommonRewardDialog to reach them.
			final CommonRewardDialog rewardDialog = (CommonRewardDialog)new CommonReward2Dialog().build();
			rewardDialog.setRewards(rewardBundle.items);
			rewardDialog.setCloseCallback(new ResumeAfterAnim(h));
		}
	}
