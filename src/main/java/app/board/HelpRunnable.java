/*
 * Reads the controller through the hud and adds the help overlay before checking for added moves.
 * When there are added moves, next is handed to showAddMoves instead of being run here.
 */
package app.board;

import cn.lorrolix.match3.help.HelpContainer;

/**
 * Opens the level: a level with a help file gets its help overlay on the stage, a level opened
 * through the start's ad its added moves, then next runs.
 */
public final class HelpRunnable implements Runnable {
    public final LevelHud hud;
    public final Runnable next;

    public HelpRunnable(LevelHud hud, Runnable next) {
        this.hud = hud;
        this.next = next;
    }

    @Override
    public final void run() {
        LevelController controller = hud.controller;
        if (HelpContainer.hasHelp(controller.levelNumber)) {
            controller.helpContainer = new HelpContainer(controller);
            hud.stage.addActor(controller.helpContainer);
        }
        if (controller.levelData.preAddMoves > 0) {
            hud.boardView.showAddMoves(controller.levelData.preAddMoves, next);
            // Returning here keeps next from also running below, so it runs only through
            // showAddMoves.
            return;
        }
        next.run();
    }
}
