/*
 * Collects a level node's four actors once its group is built. bindTo must run before the fields
 * are read, and kind is stored but not read while binding.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * View holder of a map level node (kind 1, "levelHead") and an event level node (kind 0,
 * "fbLevelHead"): both layouts use the same names.
 */
public final class LevelNodeViews {
    public final int kind;
    public Actor glow;
    public Label levelLabel;
    public Image starImage;
    public Image stateImage;

    public LevelNodeViews(int kind) {
        this.kind = kind;
    }

    public final void bindTo(Group group) {
        // findActor's generic result is cast on assignment, so an actor of another type under a
        // name throws ClassCastException here.
        glow = group.findActor("glow");
        levelLabel = group.findActor("levelLabel");
        starImage = group.findActor("star");
        stateImage = group.findActor("state");
    }
}
