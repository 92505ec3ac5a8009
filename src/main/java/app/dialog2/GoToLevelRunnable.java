/*
 * Leaves the failure dialog for the level screen, positioned at the level that was just played.
 */
package app.dialog2;

import cn.lorrolix.screens.LevelScreen;

import java.util.HashMap;

public final class GoToLevelRunnable implements Runnable {
    public final FailureDialog dialog;

    public GoToLevelRunnable(FailureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The level number is read when the runnable runs, not when it is built.
        params.put("positionLevel", dialog.session.controller.levelNumber);
        dialog.session.game.goScreen(LevelScreen.class, params);
    }
}
