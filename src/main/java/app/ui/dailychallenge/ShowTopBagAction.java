/*
 * Close callback that shows the dialog's top bag again after a purchase dialog closes.
 */
package app.ui.dailychallenge;

public final class ShowTopBagAction implements Runnable {
		public final DailyChallengeDialog dialog;
		public ShowTopBagAction(DailyChallengeDialog owner){dialog=owner;}
		@Override
		public final void run(){
			dialog.showTopBag();
		}
	}
