package app.actors;

/**
 * Copies both action values each time it runs. It throws NullPointerException if no "IK" item was
 * found.
 */
public final class LightningSyncRunnable implements Runnable {

    public final LightningActor owner;

    public LightningSyncRunnable(LightningActor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Copy the current float action values onto the "IK" item.
        this.owner.ikBone.setX(this.owner.scaleXAction.getValue());
        this.owner.ikBone.setY(this.owner.scaleYAction.getValue());
    }
}
