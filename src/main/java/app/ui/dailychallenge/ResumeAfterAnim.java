/*
 * Runs after the final walk. It hides the second reward and the avatar and submits the profile,
 * then decides whether to offer another attempt.
 */
package app.ui.dailychallenge;

import app.gamedata.ProfileSubmitter;
import app.gamedata.TimeRewardManager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.util.PrefLoader;

public final class ResumeAfterAnim implements Runnable {
		public final DailyChallengeDialog dialog;
		public ResumeAfterAnim(DailyChallengeDialog owner){dialog=owner;}
		@Override
		public final void run(){
			DailyChallengeDialog h = this.dialog;

			((Image)h.views.rewardTwo).setVisible(false);
			h.headAvatar.setVisible(false);

			ProfileSubmitter.submitUserData();

			int times = PrefLoader.getInt(TimeRewardManager.getInstance().prefs,"dailyChallengeTimes");
			int limit = TimeRewardManager.rewardVersion;
			
			// The buy-again group replaces the timer only while the stored attempt count is below
			// rewardVersion.
			if(times<limit){
				h.views.onceMoreGroup.setVisible(true);
				h.views.timeGroup.setVisible(false);
			}else{
				h.views.onceMoreGroup.setVisible(false);
			}

			// ready is set last, after the visibility changes.
			h.ready = true;
		}
	}
