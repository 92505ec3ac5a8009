/*
 * Holds a page's one button, found by the actor name googlePlay in the owner group when bind is
 * called. Until then, or when the group has no such actor, button stays null.
 */
package app.gamedata;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * View holder of a one-button page: binds its "googlePlay" button. The kind and variant tell which
 * page made the holder.
 */
public final class PageBinder {
    public final int kind;
    public final int variant;
    public Actor button;

    public PageBinder(int kind, int variant) {
        this.kind = kind;
        this.variant = variant;
    }

    public void bind(Group owner) {
        button = owner.findActor("googlePlay");
    }
}
