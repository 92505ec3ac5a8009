/*
 * Holds the promo screen's labels, panel, link and close buttons, and four SpineActors as public
 * fields; it does no lookup itself.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.ButtonActor;
import widget.SpineActor;

public final class PromoScreenViews {
    public Label titleLabel;
    public Group panelGroup;
    public ButtonActor linkButton, closeButton;
    public Label descLabel, infoLabel;
    public SpineActor progressActor1, progressActor2, progressActor3, progressActor4;
}
