package app.game.view;

import app.util.SoundPlayer;

import app.dialog2.FailureDialog;

/** Plays the failure sound and shows the failure dialog. */
public final class GameFailedRunnable implements Runnable {
    public final ExtraPanel owner;

    public GameFailedRunnable(ExtraPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SoundPlayer.playSound("game/sound.game.failed");
        // The dialog is built with the screen, not the panel.
        new FailureDialog(owner.screen).build();
    }
}
