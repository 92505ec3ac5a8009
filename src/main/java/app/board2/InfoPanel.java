/*
 * Binds a saving-coins dialog's labels, buttons, groups, images, progress slider and pot animation
 * to public fields. initUI must run on the loaded layout group before any field is read.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.ButtonActor;
import widget.SimpleSlider;
import widget.SpineActor;

/**
 * Holder of actor references; initUI binds them from the saving-coins dialog's layout.
 */
public final class InfoPanel {
    public Label titleLabel;
    public Label descLabel;
    public Label valueLabel;
    public ButtonActor okButton;
    public Group contentGroup;
    public Group footerGroup;
    public Image iconImage;
    public Image bannerImage;
    public Label nameLabel;
    public Label countLabel;
    public SimpleSlider listPanel;
    public SpineActor itemButton;

    /** Binds the saving-coins dialog's actors. */
    public void initUI(Group group) {
        // Field names differ from layout names, for example titleLabel comes from "savedLabel". A
        // missing name leaves the field null, and an actor of the wrong type throws
        // ClassCastException at the assignment.
        titleLabel = group.findActor("savedLabel");
        descLabel = group.findActor("maxLabel");
        valueLabel = group.findActor("timeLabel");
        okButton = group.findActor("buy");
        contentGroup = group.findActor("buyGroup");
        footerGroup = group.findActor("remindGroup");
        iconImage = group.findActor("icon");
        bannerImage = group.findActor("loading");
        nameLabel = group.findActor("fullLabel");
        countLabel = group.findActor("infoLabel");
        // The actor named "progressBar" must be a SimpleSlider for this assignment to succeed.
        listPanel = group.findActor("progressBar");
        itemButton = group.findActor("pot");
    }
}
