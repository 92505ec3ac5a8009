/*
 * Image layout text: region, tint, flips, pads and autoFit, all unparsed strings.
 */
package data;

/** Fields shared by the image kinds: a drawable by region name, with optional padding and tint. */
public abstract class ImageData extends ActorData {
    public String image, color, flipX, flipY, padLeft, padRight, padTop, padBottom, autoFit;
}
