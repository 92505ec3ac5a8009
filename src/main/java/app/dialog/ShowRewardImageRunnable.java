/*
 * Callback attached to the open animation in CommonRewardDialog.show. It makes the collect button
 * visible, so the rewards can only be collected once it has run.
 */
package app.dialog;

import widget.ButtonActor;

public final class ShowRewardImageRunnable implements Runnable {
    public final CommonRewardDialog dialog;

    public ShowRewardImageRunnable(CommonRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((ButtonActor)this.dialog.ui.actionView).setVisible(true);
    }
}
