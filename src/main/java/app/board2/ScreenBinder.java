/*
 * Looks up five actors by name in a scene2d Group and then gives each one a role-named field, with
 * the layout chosen by the kind fixed at construction. bind fills the generic slots first through
 * fifth, and bindActors calls bind and then copies the slots into role fields such as closeButton
 * or confirmButton. Code that reads the role fields needs bindActors, because bind alone leaves
 * them unset.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.ButtonActor;
import widget.SpineActor;

public final class ScreenBinder {
    public final int kind;
    /**
     * These generic slots are typed Object because their actor types change with the kind. In
     * every case, though, first holds a Label and becomes labelView.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    /**
     * The bound actors by role, filled by bindActors.
     */
    public Actor spineActor, targetImage, labelView, groupView, doneImage, titleView, helpGroup,
            confirmButton, cancelButton, closeButton, buyButton;

    public ScreenBinder(int kind) {
        this.kind = kind;
    }

    /**
     * Binds the kind's layout, then names each slot by its role: kind 0 is a target item, 1 the
     * booster dialog, 2 the delete-account confirmation and any other kind the failure dialog.
     */
    public final void bindActors(Group group) {
        // The slots must be filled before they are copied into the role fields below.
        bind(group);
        switch (this.kind) {
            case 0:
                // For example, with kind 0 the "roleActor" SpineActor moves from fifth to
                // spineActor, and "ok" moves from third to doneImage.
                labelView = (Actor) first;
                groupView = (Actor) second;
                doneImage = (Actor) third;
                targetImage = (Actor) fourth;
                spineActor = (Actor) fifth;
                return;
            case 1:
                labelView = (Actor) first;
                groupView = (Actor) second;
                titleView = (Actor) third;
                helpGroup = (Actor) fourth;
                closeButton = (Actor) fifth;
                return;
            case 2:
                // With kind 2 the "delete" ButtonActor ends up in confirmButton and "cancel" ends
                // up in cancelButton.
                labelView = (Actor) first;
                groupView = (Actor) second;
                closeButton = (Actor) third;
                cancelButton = (Actor) fourth;
                confirmButton = (Actor) fifth;
                return;
            default:
                // Here second holds the close button instead of a group, so groupView is not set.
                // Role fields a case does not assign keep whatever value they had before.
                labelView = (Actor) first;
                closeButton = (Actor) second;
                doneImage = (Actor) third;
                buyButton = (Actor) fourth;
                confirmButton = (Actor) fifth;
                return;
        }
    }

    // The kind selects which layout's actors are looked up
    public final void bind(Group group) {
        switch (this.kind) {
            case 0:
                // A name missing from the group gives a null slot, and the cast to Actor in
                // bindActors passes that null through.
                this.first = (Label) group.findActor("numLabel");
                this.second = (Group) group.findActor("numGroup");
                this.third = (Image) group.findActor("ok");
                this.fourth = (Image) group.findActor("targetImg");
                this.fifth = (SpineActor) group.findActor("roleActor");
                return;
            case 1:
                // The lookups are independent, so filling third before second has no effect on the
                // result.
                this.first = (Label) group.findActor("descLabel");
                this.third = (Label) group.findActor("titleLabel");
                this.second = (Group) group.findActor("contentGroup");
                this.fourth = (Group) group.findActor("helpGroup");
                this.fifth = (ImageButton) group.findActor("close");
                return;
            case 2:
                this.first = (Label) group.findActor("textLabel");
                this.second = (Group) group.findActor("textGroup");
                this.third = (ImageButton) group.findActor("close");
                this.fourth = (ButtonActor) group.findActor("cancel");
                this.fifth = (ButtonActor) group.findActor("delete");
                return;
            default:
                this.first = (Label) group.findActor("levelLabel");
                // On this branch third is the "coin" Image, which bindActors stores as doneImage.
                this.third = (Image) group.findActor("coin");
                this.second = (ImageButton) group.findActor("close");
                this.fourth = (ButtonActor) group.findActor("pass");
                this.fifth = (ButtonActor) group.findActor("retry");
                return;
        }
    }
}
