/*
 * Groups typed references to the labels, groups, images, buttons and Spine actors of a game screen
 * as public fields. Nothing in this class assigns them, so each field stays null until other code
 * sets it.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.AdButton;
import widget.ButtonActor;
import widget.SpineActor;

public final class GamePanel {
    public Label titleLabel;
    public Label subtitleLabel;
    public Group topGroup;
    public Group middleGroup;
    public Group bottomGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Group overlayGroup;
    public Group contentGroup;
    public Group buttonGroup;
    public AdButton iconPanel;
    public Image bgImage;
    public Image iconImage;
    public Image badgeImage;
    public ImageButton closeButton;
    public ButtonActor confirmButton;
    /**
     * Four slots for Spine animation actors, filled in by the code that builds the screen.
     */
    public SpineActor primaryItem;
    public SpineActor secondaryItem;
    public SpineActor tertiaryItem;
    public SpineActor quaternaryItem;
}
