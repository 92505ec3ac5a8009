package data;

/** A ButtonActor with a ShadowLabel showing its text as written. */
public class ShadowLabelWithBitmapData extends LabelButtonData {
}
