package data;

/** An AdButton with a ShadowLabel showing its text as written. */
public class IconTextButtonData extends IconButtonData {
}
