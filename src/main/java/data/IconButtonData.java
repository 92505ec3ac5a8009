/*
 * Adds an icon region name and its bounds, as text.
 */
package data;

/** Fields shared by the icon button kinds: an icon region and its bounds. */
public abstract class IconButtonData extends LabelButtonData {
    public String icon, iconX, iconY, iconWidth, iconHeight;
}
