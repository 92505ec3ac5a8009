/*
 * Schedules three steps as an action on the buy dialog, to run half a second later: refreshing the
 * dialog's top bag, submitting the profile data and re-enabling touch on the dialog.
 */
package app.buy;

import app.gamedata.ProfileSubmitter;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class RefreshBagRunnable implements Runnable {
	public final BuyDialog dialog;
	
	public RefreshBagRunnable(BuyDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		SequenceAction action = Actions.sequence(
				Actions.delay(0.5f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						dialog.refreshTopBag();
						ProfileSubmitter.submitUserData();
						BuyDialog.enableTouch(dialog);
					}
				})
				);
		dialog.addAction(action);
	}
}
