/*
 * Progress bar built with four zero pads, so the bar covers its whole background.
 */
package widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

/** A progress bar whose bar fills its whole background. */
public class SimpleSlider extends BaseProgressBar {
    public SimpleSlider(float max, TextureRegion bar, TextureRegion background) {
        super(max, bar, background, new int[4]);
    }
}
