package data;

/** A ShadowLabel showing its text as written. */
public class BitmapLabelData extends LabelData {
}
