/*
 * Stops sound playback through SoundPlayer, then closes the owning panel through the static
 * ExtraPanel.close.
 */
package app.game.view;

import app.util.SoundPlayer;

/** Stops the sound and closes the panel. */
public final class SoundStopCloseRunnable implements Runnable {
    public final ExtraPanel owner;

    public SoundStopCloseRunnable(ExtraPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SoundPlayer.stopSound();
        ExtraPanel.close(owner);
    }
}
