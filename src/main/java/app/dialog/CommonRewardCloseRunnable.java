/*
 * Scheduled at the end of the reward dialog's collect animation to hide that dialog, passing along
 * the dialog's own close callback.
 */
package app.dialog;

public final class CommonRewardCloseRunnable implements Runnable {
    public final CommonRewardDialog dialog;

    public CommonRewardCloseRunnable(CommonRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.hide(CommonRewardDialog.closeCallbackOf(this.dialog));
    }
}
