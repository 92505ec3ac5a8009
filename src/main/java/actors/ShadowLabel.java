/*
 * Forwards the text and the label style unchanged to FntLabel's constructor, so all drawing and
 * layout come from that superclass.
 */
package actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/** The label of the layout kinds Label and LocalizedLabel: a FntLabel on a plain bitmap font style. */
public class ShadowLabel extends FntLabel {
    public ShadowLabel(CharSequence text, Label.LabelStyle style) {
        super(text, style);
    }
}
