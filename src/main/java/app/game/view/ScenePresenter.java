/*
 * Builds a 215-unit square group that holds one Spine actor, created from the game/tips asset. The
 * actor is kept in widget.icon so other code can play or hide it.
 */
package app.game.view;

import app.board.LevelHud;
import assets.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The low-moves warning in the top right corner. The board shows it at five moves or fewer and
 * lets it play "out" when moves are added.
 */
public final class ScenePresenter extends Group {
    public final LevelHud hud;
    public final Views widget = new Views();

    public static final class Views {
        public Actor icon;
    }

    public ScenePresenter(LevelHud hud) {
        this.hud = hud;
        setSize(215f, 215f);
        widget.icon = GameAssets.getInstance().createSpineActor("game/tips");
        // The actor is placed at the group's centre, (107.5, 107.5).
        widget.icon.setPosition(getWidth() / 2, getHeight() / 2);
        addActor(widget.icon);
    }
}
