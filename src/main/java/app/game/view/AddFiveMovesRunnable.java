/*
 * Plays the no-more-moves sound, then asks the board view to show five added moves; when that
 * display finishes, its callback sets the controller's animating flag and clears inputLocked.
 */
package app.game.view;

import app.util.SoundPlayer;

/** Adds five moves, then unlocks input. */
public final class AddFiveMovesRunnable implements Runnable {
    public final ExtraPanel owner;

    public AddFiveMovesRunnable(ExtraPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SoundPlayer.playSound("game/sound.nomore.moves");
        owner.screen.boardView.showAddMoves(5, new Runnable() {
            @Override
            public void run() {
                owner.controller.animating = true;
                owner.controller.inputLocked = false;
            }
        });
    }
}
