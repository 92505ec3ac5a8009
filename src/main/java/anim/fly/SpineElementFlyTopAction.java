/*
 * Same flight path as the map version, but it drives the "SpineEleFlyTop" effect for spine-based
 * elements. Targets with a non-positive index or no destination are skipped; otherwise the actor
 * is staged at its start centre, timed by computeScale, sent off and followed by the collect
 * sound.
 */
package anim.fly;

import app.board.ActionRunner;
import app.board.ActionTarget;
import effects.EffectPlayer;
import app.util.SoundPlayer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

public class SpineElementFlyTopAction extends ActionRunner {

    @Override
    public void execute(ActionTarget target) {
        // A non-positive index or a null destination ends the call before the actor is added to
        // the stage.
        if (target.getIndex() <= 0) {
            return;
        }

        Vector2 destination = target.getTargetPosition();
        if (destination == null) {
            return;
        }

        Actor actor = target.getActor();
        Vector2 start = target.getPosition();
        stage.addActor(actor);
        actor.setPosition(start.x, start.y, Align.center);

        float duration = computeScale(start, destination);
        HashMap<String, Object> params = new HashMap<>();

        // The two half-length steps add up to the full move duration.
        params.put("d.duration", duration / 2f);
        params.put("st.duration", duration / 2f);

        // The destination is shifted by half the actor's size, so the actor's centre lands on the
        // target point.
        params.put("pmt.x", destination.x - actor.getWidth() / 2f);
        params.put("pmt.y", destination.y - actor.getHeight() / 2f);
        params.put("pmt.duration", duration);
        params.put("r.runnable", target.getRemoveAction());
        EffectPlayer.runAction(actor, "action_element/SpineEleFlyTop", params);

        SoundPlayer.play("game/sound.element.collect");
    }
}
