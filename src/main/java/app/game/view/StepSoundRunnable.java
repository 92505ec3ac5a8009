/*
 * Plays the step-to-line sound whenever run; BoardView schedules it inside an action sequence.
 */
package app.game.view;

import app.util.SoundPlayer;

public final class StepSoundRunnable implements Runnable {

    public final void run() {
        SoundPlayer.play("game/sound.step.to.line");
    }
}
