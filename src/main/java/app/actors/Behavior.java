/*
 * Base for a top-bar target view. attachTo stores the panel's level state in board and then calls
 * the subclass's init, so init can read board but runs before the view is on the stage. Pieces in
 * flight use getPosition and refresh: by default these return getCenterPosition and call
 * playHappy, which does nothing.
 */
package app.actors;

import app.board.LevelController;
import app.game.view.ViewPanel;
import cn.lorrolix.match3.core.entity.LevelTarget;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The view of one level target on the top bar. finishedCount pieces have arrived and pending
 * pieces are still flying to it.
 */
public abstract class Behavior extends Group {
    public final LevelTarget target;
    public LevelController board;
    public int finishedCount;
    public int pending;
    /**
     * Scratch vector for stage positions; getCenterPosition returns it.
     */
    public final Vector2 stagePoint = new Vector2();

    public Behavior(LevelTarget target) {
        this.target = target;
    }

    public abstract void init();

    public abstract void playEnter();

    public abstract void playLeave();

    public abstract Vector2 getCenterPosition();

    /**
     * Builds the view and puts it into the panel's target group.
     */
    public final void attachTo(ViewPanel panel) {
        // board must be set before init runs, because subclasses may read the level in it.
        this.board = panel.levelState;
        init();
        panel.hud.targetsGroup.addActor(this);
    }

    /**
     * Where pieces fly to, in stage coordinates.
     */
    public Vector2 getPosition() {
        return getCenterPosition();
    }

    /**
     * A piece has arrived.
     */
    public void refresh() {
        playHappy();
    }

    /**
     * Does nothing here; refresh reaches a subclass's arrival effect only if the subclass
     * overrides it.
     */
    public void playHappy() {
    }
}
