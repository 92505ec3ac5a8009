/*
 * Plain holder for references to a panel's scene2d actors: images, labels, a progress bar, groups
 * and a button; it has no logic, and every field starts null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;
import widget.PaddedProgressBar;

public final class PanelViews {
    public Image frame;
    public Image icon;
    public Image iconAlt;
    public Image badge;
    public Label titleLabel;
    public Label scoreLabel;
    public Label movesLabel;
    public PaddedProgressBar progressBar;
    public Group topGroup;
    public Group middleGroup;
    public Group bottomGroup;
    public ButtonActor dataModel;
}
