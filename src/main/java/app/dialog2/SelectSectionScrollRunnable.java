/*
 * Deferred scroll for the section pane: it scrolls to a pane-sized area at the precomputed y
 * offset.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public final class SelectSectionScrollRunnable implements Runnable {
    public final ScrollPane pane;
    public final float scrollY;

    public SelectSectionScrollRunnable(ScrollPane pane, float scrollY) {
        this.pane = pane;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        // Horizontal position stays at 0; only the computed vertical offset is applied.
        pane.scrollTo(0, scrollY, pane.getWidth(), pane.getHeight());
    }
}
