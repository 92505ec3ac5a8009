/*
 * Button layout text on top of the label data.
 */
package data;

/** Fields shared by the button kinds: a background image, a label and a shake. */
public abstract class LabelButtonData extends LabelData {
    public String image, color, padLeft, padRight, padTop, padBottom, autoFit, transform;
    /**
     * Shake offsets, change and duration, as text.
     */
    public String shakeX, shakeY, shakeChange, shakeDuration;
}
