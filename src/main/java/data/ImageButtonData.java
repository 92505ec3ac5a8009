/*
 * Image layout text plus a transform, which ImageData lacks.
 */
package data;

/** An ImageButton, tinted while pressed. */
public class ImageButtonData extends ImageData {
    public String transform;
}
