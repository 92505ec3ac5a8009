/*
 * Label layout text shared by the label and button kinds.
 */
package data;

/** Fields shared by the label kinds: font, text and the label style. */
public abstract class LabelData extends ActorData {
    /**
     * Font, colours, outline, shadow, bold width, wrap and alignment, all unparsed strings.
     */
    public String font, text, fontColor, fontScaleX, fontScaleY, outlineColor, outlineWidth, shadowOffsetX,
            shadowOffsetY, shadowColor, shadowOption, boldWidth, wrap, labelAlign, lineAlign;
}
