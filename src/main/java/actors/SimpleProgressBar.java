/*
 * Passes the maximum and the bar and background regions straight to SimpleSlider, so all progress
 * handling comes from that superclass.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import widget.SimpleSlider;

/** The layout kind SimpleProgressBar: a bar without pads whose progress is given through setProgress. */
public class SimpleProgressBar extends SimpleSlider {
    public SimpleProgressBar(float max, TextureRegion bar, TextureRegion background) {
        super(max, bar, background);
    }
}
