/*
 * Runnable that, when run, fades the stored SpineActor to full transparency over 0.1 seconds and
 * only then removes it from its stage, all as one sequence action.
 */
package app.match.steps;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import widget.SpineActor;

public final class FadeOutRemover implements Runnable {

    public final SpineActor actor;

    public FadeOutRemover(SpineActor actor) {
        this.actor = actor;
    }

    @Override
    public final void run() {
        SequenceAction action = Actions.sequence(Actions.alpha(0.0F, 0.1F), Actions.removeActor());
        actor.addAction(action);
    }
}
