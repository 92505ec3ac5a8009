/*
 * Runnable passed as r.runnable to FrozenCrushStep's broom flight action; it plays the actor's
 * clean animation once, hands playAnimation a callback that removes the actor, and plays the
 * frozen crush sound.
 */
package app.match.steps;

import app.util.SoundPlayer;
import widget.SpineActor;

public final class FrozenActorRunnable implements Runnable {

    public final SpineActor actor;

    public FrozenActorRunnable(SpineActor actor) {
        this.actor = actor;
    }

    @Override
    public final void run() {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                actor.remove();
            }
        };
        actor.playAnimation("clean", false, runnable);
        SoundPlayer.play("game/sound.frozen.crush");
    }
}
