/*
 * Holds a result badge's labels, panel, four images, close button and one SpineActor as public
 * fields, which stay null until other code assigns them.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.SpineActor;

public final class ResultBadgeViews {
    public Label titleLabel, descLabel, valueLabel;
    public Group panelGroup;
    public Image image1, image2, image3, image4;
    public ImageButton closeButton;
    public SpineActor progressSpine;
}
