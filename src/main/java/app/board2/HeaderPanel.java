/*
 * Holds public references to a header's positional groups, its content, footer and overlay groups,
 * and an icon image. All of them stay null until other code assigns them.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class HeaderPanel {
    public Group topGroup;
    public Group middleGroup;
    public Group bottomGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Group contentGroup;
    public Group footerGroup;
    public Group overlayGroup;
    public Image iconImage;
}
