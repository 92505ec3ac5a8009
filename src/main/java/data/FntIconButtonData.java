package data;

/** An AdButton with a FntLabel. */
public class FntIconButtonData extends IconButtonData {
}
