/*
 * Looks up one label and two images by actor name in a scene2d Group, with one naming scheme for
 * kind 0 and another for every other kind.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ActorBinder {
    public final int kind;
    public Label label;
    public Image image;
    public Image okImage;

    public ActorBinder(int kind) {
        this.kind = kind;
    }

    /**
     * A name missing from the group leaves its field null, and an actor of another type under that
     * name makes the cast throw.
     */
    public final void bindActors(Group group) {
        switch(this.kind) {
            case 0:
                label = (Label)group.findActor("label");
                image = (Image)group.findActor("img");
                okImage = (Image)group.findActor("ok");
                break;
            default:
                label = (Label)group.findActor("numLabel");
                image = (Image)group.findActor("bg");
                okImage = (Image)group.findActor("img");
        }
    }
}
