/*
 * Holds references to the result screen's labels, groups, images, close and continue buttons,
 * slider, and receive button as public fields. It does no binding itself, so each field is null
 * until other code assigns it.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.ButtonActor;
import widget.SimpleSlider;

public final class ResultScreenViews {
    public Label titleLabel, descLabel;
    public Group contentGroup, iconGroup, rewardGroup;
    public Image bgImage, frameImage, badgeImage, starImage1, starImage2, starImage3, iconImage;
    public ImageButton closeButton;
    public ButtonActor continueButton;
    public Label rewardLabel, scoreLabel;
    public SimpleSlider progressSlider;
    public Group buttonGroup, footerGroup;
    public ButtonActor receiveBt;
}
