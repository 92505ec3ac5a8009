package data;

/** An Image whose drawable comes from the padded images collection. */
public class ImageWithPaddingData extends ImageData {
}
