package data;

/** A ButtonActor with a FntLabel. */
public class ShadowLabelData extends LabelButtonData {
}
