/*
 * Callback that detaches the lightning circle actor from its parent when it runs.
 */
package app.actors;

public final class LightningCircleRemoveRunnable implements Runnable {

    public final LightningCircleActor owner;

    public LightningCircleRemoveRunnable(LightningCircleActor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.remove();
    }
}
