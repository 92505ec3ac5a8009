/*
 * Public references to a result screen's labels, background and icon images, close button, and ok
 * and retry buttons. Nothing here assigns them, so each stays null until other code sets it.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.ButtonActor;

public final class ResultPanel2 {
    public Label titleLabel;
    public Label descLabel;
    public Label levelLabel;
    public Label scoreLabel;
    public Label timeLabel;
    public Label countLabel;
    public Label hintLabel;
    public Image bgImage;
    public Image iconImage;
    public ImageButton closeButton;
    public ButtonActor okButton;
    public ButtonActor retryButton;
}
