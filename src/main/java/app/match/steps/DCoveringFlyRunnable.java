/*
 * Runnable run at the end of a moving covering's flight: it copies the target's level, board and
 * cell into the covering and links the two both ways.
 */
package app.match.steps;

import app.board.DCovering;
import app.board.Element;

/**
 * Ends a moving covering's flight: it settles on the target piece and follows it from then on.
 */
public final class DCoveringFlyRunnable implements Runnable {
    public final DCovering covering;
    public final Element target;

    public DCoveringFlyRunnable(DCovering covering, Element target) {
        this.covering = covering;
        this.target = target;
    }

    @Override
    public final void run() {
        covering.level = target.board;
        covering.board = target.screen;
        covering.cell = target;
        // Once dynamicCovering is set, an ElementCell target reports itself not swappable.
        target.dynamicCovering = covering;
        covering.setAnimation("idle", true);
    }
}
