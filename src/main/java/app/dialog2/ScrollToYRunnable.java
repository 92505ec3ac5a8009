/*
 * Scrolls a pane so that a pane-sized area starting at the stored y offset comes into view; it is
 * meant to run later as an action.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public final class ScrollToYRunnable implements Runnable {
    public final ScrollPane pane;
    public final float scrollY;

    public ScrollToYRunnable(ScrollPane pane, float scrollY) {
        this.pane = pane;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        // The x offset is fixed at 0, so only vertical position changes.
        pane.scrollTo(0, scrollY, pane.getWidth(), pane.getHeight());
    }
}
