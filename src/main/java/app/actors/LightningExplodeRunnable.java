/*
 * Switches a lightning actor to explode, passing a remover as the animation callback. It then runs
 * the step callback at once rather than waiting for explode; a null callback is skipped.
 */
package app.actors;

import app.match.steps.StepCallback;

public final class LightningExplodeRunnable implements Runnable {

    public final LightningActor actor;
    public final Runnable callback;

    public LightningExplodeRunnable(LightningActor actor, StepCallback callback) {
        this.actor = actor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.actor.pendingAction = null;
        this.actor.setAnimationWithCallback("explode", false, new LightningRemoveRunnable(this.actor));

        if (this.callback != null) {
            this.callback.run();
        }
    }
}
