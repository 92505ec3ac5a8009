/*
 * Progress bar that passes its pads straight to BaseProgressBar, so the bar is drawn inset inside
 * its background.
 */
package widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

/** A progress bar whose bar is drawn inside the pads (left, top, right, bottom) of its background. */
public class PaddedProgressBar extends BaseProgressBar {
    /**
     * pads is given in the order left, top, right, bottom.
     */
    public PaddedProgressBar(float max, TextureRegion bar, TextureRegion background, int[] pads) {
        super(max, bar, background, pads);
    }
}
