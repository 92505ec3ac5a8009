/*
 * Runs an action against a target on a stage: run calls the overridable execute only when a target
 * is set, and computeScale turns a travel distance into a clamped scale.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import effects.EffectPlayer;

public class ActionRunner {
    public ActionTarget target;
    public Stage stage;

    /**
     * Divides the distance by 700 and clamps the result to 0.5 to 0.75; a distance of 490 gives
     * 0.7, while 1400 gives 2.0 and is capped to 0.75.
     */
    public static float computeScale(Vector2 start, Vector2 end) {
        float v = EffectPlayer.distance(start.x, start.y, end.x, end.y) / 700f;
        if (v < 0.5f) v = 0.5f;
        else if (v > 0.75f) v = 0.75f;
        return v;
    }

    // Subclasses supply the actual behaviour.
    public void execute(ActionTarget action) {
        throw null;
    }

    public final void run() {
        if (target != null) {
            execute(target);
        }
    }
}
