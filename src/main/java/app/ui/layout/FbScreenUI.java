/*
 * Plain public fields with no behaviour; each stays null until it is assigned, so reading one
 * before the screen fills it gives null.
 */
package app.ui.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The event level screen's actors, filled by FBLevelScreen from ui/screen/fb_screen.xml.
 */
public final class FbScreenUI {
    public Label timeLabel;
    public Group scrollGroup;
    public Group timeGroup;
    public Group titleGroup;
    public Actor close;
}
