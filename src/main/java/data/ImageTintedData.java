package data;

/** An Image whose drawable comes from the tinted images collection. */
public class ImageTintedData extends ImageData {
}
