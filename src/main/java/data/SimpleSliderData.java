/*
 * Slider layout text: images, max, progress and colours, without pads.
 */
package data;

/** A SimpleSlider. */
public class SimpleSliderData extends ActorData {
    public String bar, background, max, progress, progressType, barColor, backgroundColor;
}
