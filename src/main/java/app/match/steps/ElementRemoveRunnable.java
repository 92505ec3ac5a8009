/*
 * Runnable that gives the stored element a new CoveringElement via setCovering; CoveringSpreadStep
 * schedules it 0.4 seconds after a producer explodes.
 */
package app.match.steps;

import app.board.CoveringElement;
import app.board.Element;

public final class ElementRemoveRunnable implements Runnable {

    public final Element element;

    public ElementRemoveRunnable(Element element) {
        this.element = element;
    }

    @Override
    public final void run() {
        CoveringElement covering = new CoveringElement();
        element.setCovering(covering);
    }
}
