/*
 * Runnable wrapper around a StepAction that runs it when one was given and does nothing when it
 * was given null.
 */
package app.actors;

import app.match.steps.StepAction;

public final class NullSafeRunnable implements Runnable {

    public final Runnable callback;

    public NullSafeRunnable(StepAction callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
