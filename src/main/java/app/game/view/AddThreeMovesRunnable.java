/*
 * Plays the no-more-moves sound, then asks the board view to show three added moves; when that
 * display ends, its callback sets the controller's animating flag and clears inputLocked.
 */
package app.game.view;

import app.util.SoundPlayer;

/** Adds three moves, then unlocks input. */
public final class AddThreeMovesRunnable implements Runnable {
    public final ExtraPanel owner;

    public AddThreeMovesRunnable(ExtraPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SoundPlayer.playSound("game/sound.nomore.moves");
        owner.screen.boardView.showAddMoves(3, new Runnable() {
            @Override
            public void run() {
                owner.controller.animating = true;
                owner.controller.inputLocked = false;
            }
        });
    }
}
