/*
 * Progress bar layout text: images, max, progress, pads and colours.
 */
package data;

/** A PaddedProgressBar; pads are whole numbers. */
public class PaddedProgressBarData extends ActorData {
    public String bar, background, max, progress, progressType, padLeft, padTop, padRight, padBottom, barColor, backgroundColor;
}
