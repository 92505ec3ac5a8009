package app.game.view;

import app.util.SoundPlayer;

/** Plays the no-more-moves sound and notifies the panel. */
public final class NoMoreMovesRunnable implements Runnable {
    public final ExtraPanel owner;

    public NoMoreMovesRunnable(ExtraPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SoundPlayer.playSound("game/sound.nomore.moves");
        // The sound plays before the panel is notified.
        owner.onNoMoreMoves();
    }
}
