package data;

/** A FntLabel. */
public class FntLabelData extends LabelData {
}
