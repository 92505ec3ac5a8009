/*
 * Gathers the level HUD, its controller and the controller's view provider, so that end-of-level
 * steps reach them through one object. A win saves the result before switching screens. A loss
 * adds one to the user's stored fail count and saves it before running the fail flow. close
 * returns to the level screen, positioned at the current level number.
 */
package app.game.view;

import app.board.LevelController;
import app.board.LevelHud;
import app.board.ViewProvider;
import app.gamedata.GameDataStore;
import app.user.UserSession;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.SuccessScreen;

import java.util.HashMap;

/**
 * The level's controls around the board: help, out-of-moves and result handling act through it
 * on the level's HUD and model.
 */
public final class ExtraPanel {
    /**
     * screen and parent hold the same HUD, and controller and board hold the same controller;
     * either name reaches the same object.
     */
    public final LevelHud screen;
    public final LevelHud parent;
    public final LevelController controller;
    public final LevelController board;
    public final ViewProvider host;

    public ExtraPanel(LevelHud screen) {
        this.screen = screen;
        this.parent = screen;
        this.controller = screen.controller;
        this.board = screen.controller;
        this.host = screen.controller.view2;
    }

    /**
     * The level is won: the result is saved and the success screen shows it.
     */
    public void showSuccess() {
        // The result is saved before the screen switch is requested.
        screen.boardView.successHandler.saveResult();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(SuccessScreen.key_view, screen);
        screen.navigator.goScreen(SuccessScreen.class, params);
    }

    /**
     * The supply dialog was closed without more moves: the level is lost.
     */
    public void onNoMoreMoves() {
        GameDataStore store = GameDataStore.getInstance();
        UserSession session = store.loadUserData();
        session.user.setFailTimes(GameDataStore.intOrZero(session.user.getFailTimes()) + 1);
        // The raised fail count is saved before the fail flow runs.
        store.saveUser(session);
        new GameFailedRunnable(this).run();
    }

    /**
     * Leaves the level for the map, placed at this level.
     */
    public static void close(ExtraPanel panel) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The level screen is told which level number to position on.
        params.put("positionLevel", panel.controller.levelNumber);
        panel.screen.navigator.goScreen(LevelScreen.class, params);
    }
}
