/*
 * Runnable that, when run, gives the stored element a newly created CoveringElement through
 * setCovering; each run creates a new instance.
 */
package app.match.steps;

import app.board.CoveringElement;
import app.board.Element;

public final class ElementClearRunnable implements Runnable {

    public final Element element;

    public ElementClearRunnable(Element element) {
        this.element = element;
    }

    @Override
    public final void run() {
        CoveringElement covering = new CoveringElement();
        element.setCovering(covering);
    }
}
