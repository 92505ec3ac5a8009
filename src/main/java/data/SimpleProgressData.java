package data;

/** A SimpleProgressBar. */
public class SimpleProgressData extends SimpleSliderData {
}
