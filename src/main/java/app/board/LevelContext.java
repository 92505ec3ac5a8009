/*
 * Reads the progress and the top-bar views once, at construction. Later changes to
 * hud.controller.progress or hud.screen.hud are not seen here, and a hud without a controller
 * makes construction throw NullPointerException.
 */
package app.board;

import app.board2.GameHudViews;
import cn.lorrolix.match3.core.entity.LevelProgress;

import com.badlogic.gdx.math.Vector2;

/**
 * What the board changes on the level's top bar: the progress it counts moves on and the top
 * bar's views. tmpVector is a scratch vector for stage coordinates.
 */
public final class LevelContext {
    public final LevelHud hud;
    public final LevelProgress progress;
    public final GameHudViews topBar;
    public final Vector2 tmpVector = new Vector2();

    public LevelContext(LevelHud hud) {
        this.hud = hud;
        this.progress = hud.controller.progress;
        this.topBar = hud.screen.hud;
    }
}
