/*
 * Looks up the two buttons by name when bind is called with the dialog's group. A missing name
 * leaves its field null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * View holder of the confirm dialogs (quit game, delete account): their "confirm" and "cancel"
 * buttons. The kind tells which dialog made the holder.
 */
public final class QuitGameViews {
    public final int kind;
    public Actor confirmButton;
    public Actor cancelButton;

    public QuitGameViews(int kind) {
        this.kind = kind;
    }

    /**
     * kind is not read here, so every dialog binds the same two names.
     */
    public void bind(Group owner) {
        confirmButton = owner.findActor("confirm");
        cancelButton = owner.findActor("cancel");
    }
}
