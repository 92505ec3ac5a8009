package app.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

import config.GameConfig;

/**
 * Layout helpers. The one-argument forms centre an actor's origin, so scale and rotation act
 * around its middle; call them after the actor has its size.
 */
public final class ActorEffects {

    public static void centerOrigin(Actor actor) {
        actor.setOrigin(Align.center);
    }

    public static void apply(Actor actor) {
        centerOrigin(actor);
    }

    public static void attach(Actor actor) {
        centerOrigin(actor);
    }

    public static void prepare(Actor actor) {
        centerOrigin(actor);
    }

    public static void setup(Actor actor) {
        centerOrigin(actor);
    }

    public static void addEffects(Actor actor) {
        centerOrigin(actor);
    }

    public static void applyEffects(Actor actor) {
        centerOrigin(actor);
    }

    public static void fitScreen(Actor actor) {
        centerOrigin(actor);
    }

    public static void adaptScreen(Actor actor) {
        centerOrigin(actor);
    }

    /**
     * Moves the actor to the stage edges named by align (Align.top, bottom, left, right, or
     * their combinations), inside the safe area; a coordinate with no edge named stays.
     */
    public static void alignToStage(Actor actor, Stage stage, int align) {
        Vector2 pos = actor.localToStageCoordinates(new Vector2(0, 0));
        if ((align & Align.left) != 0) pos.x = GameConfig.safeLeft;
        else if ((align & Align.right) != 0) pos.x = stage.getWidth() - GameConfig.safeRight - actor.getWidth();
        if ((align & Align.top) != 0) pos.y = stage.getHeight() - GameConfig.safeTop - actor.getHeight();
        else if ((align & Align.bottom) != 0) pos.y = GameConfig.safeBottom;
        actor.getParent().stageToLocalCoordinates(pos);
        actor.setPosition(pos.x, pos.y);
    }

    public static void alignTo(Actor actor, Stage stage, int align) {
        alignToStage(actor, stage, align);
    }

    public static void align(Actor actor, Stage stage, int align) {
        alignToStage(actor, stage, align);
    }

    public static void adjustPosition(Actor actor, Stage stage, int align) {
        alignToStage(actor, stage, align);
    }

    public static void addEffect(Actor actor, Stage stage, int align) {
        alignToStage(actor, stage, align);
    }

    public static void layoutItems(Actor actor, Stage stage, int align) {
        alignToStage(actor, stage, align);
    }

    public static void center(Actor actor, Stage stage) {
        actor.setPosition(stage.getWidth() / 2f, stage.getHeight() / 2f, Align.center);
    }

    public static void centerIn(Actor actor, Group group) {
        actor.setPosition(group.getWidth() / 2f, group.getHeight() / 2f, Align.center);
    }

    public static void centerInParent(Actor actor) {
        centerIn(actor, actor.getParent());
    }

    public static void playEnter(Actor actor) {
        centerInParent(actor);
    }

    /** "RRGGBB" or "RRGGBBAA", with or without a leading '#'; or "r,g,b,a" as the game's calls give it (0-255, alpha 0-1). */
    public static Color toColor(String hex) {
        if (hex.contains(",")) {
            String[] v = hex.split(",");
            return new Color(Float.parseFloat(v[0]) / 255f, Float.parseFloat(v[1]) / 255f, Float.parseFloat(v[2]) / 255f, Float.parseFloat(v[3]));
        }
        return Color.valueOf(hex);
    }
}
