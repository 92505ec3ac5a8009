/*
 * A Runnable that, when run, starts the board view's empty-board handler through the panel's HUD;
 * it holds no state besides the panel.
 */
package app.game.view;

/**
 * The level help is closed (or there is none): the board runs its steps once and hands itself to
 * the player.
 */
public final class HelpCloseCallback implements Runnable {
    public final ExtraPanel panel;

    public HelpCloseCallback(ExtraPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.screen.boardView.emptyBoardHandler.start();
    }
}
