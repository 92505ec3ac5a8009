/*
 * Plays the circle's explode animation once and passes LightningCircleRemoveRunnable as its
 * callback, so the circle is removed through that callback.
 */
package app.actors;

public final class LightningCircleExplodeRunnable implements Runnable {

    public final LightningCircleActor owner;

    public LightningCircleExplodeRunnable(LightningCircleActor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.setAnimationWithCallback("explode", false, new LightningCircleRemoveRunnable(this.owner));
    }
}
