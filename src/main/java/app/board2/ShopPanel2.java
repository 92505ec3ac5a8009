/*
 * Public references to a shop dialog's title and message labels, yes and no buttons, layout
 * groups, images, and score, time, step and coin labels. Nothing here assigns them, so each stays
 * null until set externally.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.ButtonActor;

public final class ShopPanel2 {
    public Label titleLabel;
    public Label messageLabel;
    /**
     * Both answer buttons are ButtonActor widgets, not scene2d ImageButtons.
     */
    public ButtonActor yesButton;
    public ButtonActor noButton;
    public Label hintLabel;
    public Group topGroup;
    public Group middleGroup;
    public Group bottomGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Group overlayGroup;
    public Image bgImage;
    public Image iconImage;
    public Image frameImage;
    public Label scoreLabel;
    public Label timeLabel;
    public Label stepLabel;
    public Label coinLabel;
}
