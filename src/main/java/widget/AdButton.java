/*
 * Button that adds an icon image on top of ButtonActor's background and label. The icon keeps its
 * own size and position.
 */
package widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/** A ButtonActor with an icon between its background and its label; the layout places the icon. */
public class AdButton extends ButtonActor {
    public final Image icon;
    /** The same actor as icon. */
    public final Image iconActor;

    public AdButton(BaseDrawable background, TextureRegionDrawable iconDrawable, FntLabel label) {
        super(background, label);
        // Both fields point to the one Image.
        icon = iconActor = new Image(iconDrawable);
        // Inserting before the label sets the draw order to background, then icon, then label, so
        // the text is never hidden by the icon.
        addActorBefore(label, icon);
    }
}
