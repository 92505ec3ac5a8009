package data;

/** An Image whose drawable comes from the ui() images (the name is the one the layout data had). */
public class HelpDialog extends ImageData {
}
