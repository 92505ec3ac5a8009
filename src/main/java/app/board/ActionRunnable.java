/*
 * Adapts an action to Runnable: run() forwards straight to the stored action's own run method.
 */
package app.board;

import anim.fly.ElementFlyTopAction;

public final class ActionRunnable implements Runnable {
    public final ActionRunner action;

    public ActionRunnable(final ElementFlyTopAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.run();
    }
}
