/*
 * Runs when the first reward dialog closes. It hides the first reward image, submits the profile
 * and walks the avatar to level3, with FinishRevealAction queued after the walk.
 */
package app.ui.dailychallenge;

import app.gamedata.ProfileSubmitter;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class Level3Reveal implements Runnable {
		public final DailyChallengeDialog dialog;
		public Level3Reveal(DailyChallengeDialog owner){dialog=owner;}
		@Override
		public final void run(){
			DailyChallengeDialog h = this.dialog;
			
			((Image)h.views.rewardOne).setVisible(false);
			ProfileSubmitter.submitUserData();

			Actor level3 = h.findActor("level3");
			// The target is level3's bottom centre in dialog coordinates, with the avatar centred
			// on it.
			Vector2 v = level3.localToAscendantCoordinates(h,new Vector2(level3.getWidth() / 2.0F, 0.0F));
			RunnableAction action = Actions.run(new FinishRevealAction(h));

			Actor avatar = h.headAvatar;
			// ready is not changed here; the walk is one second long.
			avatar.addAction(Actions.sequence(Actions.moveTo(v.x-avatar.getWidth() / 2.0F,v.y,1.0F),action));
		}
	}
