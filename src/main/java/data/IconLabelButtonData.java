package data;

/** An AdButton with a ShadowLabel whose text is a LocalizedStrings key. */
public class IconLabelButtonData extends IconButtonData {
}
