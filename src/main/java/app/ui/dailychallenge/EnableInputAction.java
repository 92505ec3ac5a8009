/*
 * Runs when the avatar finishes walking in state 1, and sets ready so a level can start.
 */
package app.ui.dailychallenge;

public final class EnableInputAction implements Runnable {
		public final DailyChallengeDialog dialog;
		public EnableInputAction(DailyChallengeDialog owner){dialog=owner;}
		@Override
		public final void run(){
			dialog.ready = true;
		}
	}
