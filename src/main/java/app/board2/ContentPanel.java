/*
 * Keeps a reference to the content group of a loaded scene2d layout, found by name when bindActors
 * runs. Until that call, or if the layout has no actor named "contentGroup", the field stays null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class ContentPanel {
    public Group contentGroup;

    public ContentPanel(int mode) {
        this.mode = mode;
    }

    /**
     * Fixed at construction. 0 takes the first branch and any other value takes the default
     * branch.
     */
    public final int mode;

    // Looks up the actors of the loaded layout; the mode picks the layout variant.
    public final void bindActors(Group group){
        // Both branches look up the same names, so every mode gets the same binding here.
        switch (mode){
            case 0:
                contentGroup = group.findActor("contentGroup");
                ImageButton close = group.findActor("close");
                break;
            default:
                contentGroup = group.findActor("contentGroup");
                close = group.findActor("close");
                break;
        }
    }
}
