/*
 * Passes the maximum, the bar and background regions and the pads straight to PaddedProgressBar,
 * adding no state or behavior of its own.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import widget.PaddedProgressBar;

/** The layout kind ProgressBar: a padded bar whose progress is given through setProgress. */
public class ProgressBar extends PaddedProgressBar {
    public ProgressBar(float max, TextureRegion bar, TextureRegion background, int[] pads) {
        super(max, bar, background, pads);
    }
}
