/*
 * Launches the fly-to-target effect for a collected element: it skips targets whose index is not
 * positive or that have no destination, puts the actor on the stage centred at its start point,
 * fills the named parameters of the "EleFlyTop" effect and plays the collect sound. The effect
 * gets the target's remove action as its final runnable.
 */
package anim.fly;

import app.board.ActionRunner;
import app.board.ActionTarget;
import effects.EffectPlayer;
import app.util.SoundPlayer;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

public class ElementFlyTopAction extends ActionRunner {

    @Override
    public void execute(ActionTarget target) {
        // Targets with index zero or below get no flight and no sound.
        if (target.getIndex() <= 0) {
            return;
        }

        Vector2 destination = target.getTargetPosition();
        if (destination == null) {
            return;
        }

        Actor actor = target.getActor();
        Vector2 start = target.getPosition();
        // Align.center places the actor's centre, not its corner, on the start point.
        actor.setPosition(start.x, start.y, Align.center);
        stage.addActor(actor);

        // The flight time comes from the inherited computeScale applied to start and destination.
        float duration = computeScale(start, destination);
        float bonus = target.getBonus();
        float actionDuration = bonus;
        // The drop distance grows with the square root of the bonus and is clamped to 30..100; for
        // example, bonus 0.25 gives 60, bonus 1 gives 120 and is cut to 100, and bonus 0 is raised
        // to 30.
        float actionYDis = MathUtils.clamp((float) (Math.sqrt(bonus) * 120f), 30f, 100f);
        HashMap<String, Object> params = new HashMap<>();

        params.put("mb.x", 0);
        params.put("mb.y", -actionYDis);
        params.put("mb.duration", actionDuration);
        params.put("st.duration", actionDuration);
        // Subtracting half the size turns the destination centre into the corner position that the
        // effect moves the actor to.
        params.put("pmt.x", destination.x - actor.getWidth() / 2f);
        params.put("pmt.y", destination.y - actor.getHeight() / 2f);
        params.put("pmt.duration", duration);
        params.put("pmt.disY", 100);
        params.put("st2.duration", duration);
        params.put("r.runnable", target.getRemoveAction());
        EffectPlayer.runAction(actor, "action_element/EleFlyTop", params);

        SoundPlayer.play("game/sound.element.collect");
    }
}
