/*
 * Pause dialog for a running level: the layout comes from the XML path, and bindListeners wires
 * restart and quit to the two public runnables. Those runnables are read only when a button is
 * clicked, so they can be set at any time before the click.
 */
package dialog;

import app.board.LevelHud;
import app.dialog2.QuitLevelDialog;
import app.util.SoundPlayer;
import cn.lorrolix.frame.PopDialog;

/**
 * The level's pause dialog: close resumes, restart hides it and runs onResult, quit asks
 * through QuitLevelDialog and runs onClose when the player leaves.
 */
public final class DialogBuilder extends PopDialog {
    public final LevelHud hud;
    public Runnable onResult;
    public Runnable onClose;

    public DialogBuilder(LevelHud hud) {
        this.hud = hud;
    }

    @Override
    public String getPageConfigPath() {
        return "ui/dialog/game/pause_dialog.xml";
    }

    @Override
    public void bindListeners() {
        bindClickListener(findActor("restart"), new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("common/sound.button.click");
                // Restart passes onResult to hide rather than running it directly.
                hide(onResult);
            }
        });
        bindClickListener(findActor("quit"), new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("common/sound.button.click");
                // The quit confirmation gets the current onClose at click time, and this dialog is
                // not hidden here.
                QuitLevelDialog quit = new QuitLevelDialog(hud.controller);
                quit.onQuit = onClose;
                quit.build();
            }
        });
    }
}
