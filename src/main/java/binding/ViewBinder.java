/*
 * Finds a dialog's actors by name in a built group and keeps them in public fields. The kind
 * passed at construction picks one of two name sets.
 */
package binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Looks up a dialog's main, action and content actors by name; the kind picks the names.
 */
public final class ViewBinder {
    public final int kind;
    public Actor mainView;
    public Actor actionView;
    public Actor contentView;
    /** The reward box's group of top bags (kind 2); the shop hides it. */
    public Actor bagGroup;
    /** The reward box's title and its group (kind 2); the map's first-login and VIP rewards set them. */
    public Actor titleLabel, titleGroup;

    public ViewBinder(int kind) {
        this.kind = kind;
    }

    /**
     * Group.findActor searches all descendants. An actor that is missing leaves its field null.
     * Fields outside the chosen set keep their previous values.
     */
    public final void bind(Group group) {
        switch (kind) {
            // The reward box: its spine and the collect button.
            case 2:
                mainView = group.findActor("box");
                actionView = group.findActor("receive");
                bagGroup = group.findActor("bagGroup");
                titleLabel = group.findActor("titleLabel");
                titleGroup = group.findActor("titleGroup");
                break;
            // The head picker: the confirm button, the selection mark and the grid's group.
            default:
                mainView = group.findActor("confirm");
                actionView = group.findActor("selected");
                contentView = group.findActor("contentGroup");
        }
    }
}
