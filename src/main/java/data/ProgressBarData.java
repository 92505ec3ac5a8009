package data;

/** A ProgressBar. */
public class ProgressBarData extends PaddedProgressBarData {
}
