package data;

/** A ButtonActor with a ShadowLabel whose text is a LocalizedStrings key (the name is the one the layout data had). */
public class ContactUsDialog extends LabelButtonData {
}
