/*
 * Animation callback that detaches the lightning actor from its parent when run.
 */
package app.actors;

public final class LightningRemoveRunnable implements Runnable {

    public final LightningActor actor;

    public LightningRemoveRunnable(LightningActor actor) {
        this.actor = actor;
    }

    @Override
    public final void run() {
        this.actor.remove();
    }
}
