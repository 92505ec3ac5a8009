/*
 * Opens a dialog built on the extra panel's parent. It attaches a result callback and a close
 * callback that are both bound to that same panel. The dialog is reached only through those two
 * callbacks, since nothing else keeps a reference to it.
 */
package app.board;

import dialog.DialogBuilder;
import app.game.view.ExtraPanel;
import app.game.view.ShowResultDialogRunnable;
import app.game.view.SoundStopCloseRunnable;

public final class BuildRunnable implements Runnable {
    public final LevelHud owner;

    public BuildRunnable(final LevelHud owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final ExtraPanel panel = this.owner.extraPanel;
        final DialogBuilder dialog = (DialogBuilder) new DialogBuilder(panel.parent).build();
        final ShowResultDialogRunnable showResultDialogRunnable = new ShowResultDialogRunnable(panel);
        dialog.onResult = showResultDialogRunnable;
        dialog.onClose = new SoundStopCloseRunnable(panel);
    }
}
