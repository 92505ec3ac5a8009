/*
 * Holds references to pause-screen groups and a close button in public fields that other code
 * fills and reads; it has no logic of its own.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class PauseScreenViews {
    public Group panelGroup, menuGroup, soundGroup, musicGroup;
    public Group resumeGroup, restartGroup, quitGroup;
    public Group helpGroup, shopGroup, levelGroup, infoGroup;
    public Group bgGroup, overlayGroup, buttonsGroup, footerGroup;
    public ImageButton closeButton;
}
