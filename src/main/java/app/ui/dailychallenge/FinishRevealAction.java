/*
 * Holds its DailyChallengeDialog and, when run, only sets that dialog's ready flag to true.
 */
package app.ui.dailychallenge;

public final class FinishRevealAction implements Runnable {
		public final DailyChallengeDialog dialog;
		public FinishRevealAction(DailyChallengeDialog owner){dialog=owner;}
		@Override
		public final void run(){
			// The avatar now stands at level3; taps are taken again.
			dialog.ready = true;
		}
	}
