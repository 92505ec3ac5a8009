package data;

/** A ShadowLabel whose text is a LocalizedStrings key. */
public class LocalizedBitmapLabelData extends LabelData {
}
