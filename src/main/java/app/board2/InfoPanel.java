package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.ButtonActor;
import widget.SimpleSlider;
import widget.SpineActor;

/**
 * Holder of actor references. Nothing here assigns them, so every field is null until a caller
 * sets it.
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
}
