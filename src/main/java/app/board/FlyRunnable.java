/*
 * Wraps an ActionRunner so Actions.run can queue it; run just delegates.
 */
package app.board;

public final class FlyRunnable implements Runnable {
    public final ActionRunner action;
    public FlyRunnable(ActionRunner act) {
        action = act;
    }
    @Override
    public void run() {
        action.run();
    }
}
