/*
 * Two bind methods serve different layouts on the same holder. bindActors fills the four sign-in
 * fields and bind fills the six quit-level fields; neither touches the other's fields. Neither
 * method reads kind, so calling the wrong one for a layout leaves the expected fields null
 * wherever their names are absent.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * View holder of the two-choice dialogs: the sign-in choice binds its "message" label, "logo"
 * image and its "facebook" and "google" buttons; the quit-level dialog (kind 3) binds its own
 * through bind. The kind tells which dialog made the holder.
 */
public final class QuitLevelViews {
    public final int kind;
    public Label messageLabel;
    public Actor logoImage;
    public Actor firstButton;
    public Actor secondButton;
    /** The quit-level dialog's actors (kind 3). */
    public Image fbIcon;
    public Actor winStreakIcon, winStreakLabel, cancelButton, quitButton;
    public Group panelGroup;

    public QuitLevelViews(int kind) {
        this.kind = kind;
    }

    public void bindActors(Group owner) {
        messageLabel = owner.findActor("message");
        logoImage = owner.findActor("logo");
        firstButton = owner.findActor("facebook");
        secondButton = owner.findActor("google");
    }

    public void bind(Group owner) {
        // fbIcon is typed Image and panelGroup Group, so an actor of another type under those
        // names throws ClassCastException. The Actor-typed fields accept any actor.
        fbIcon = owner.findActor("fbIcon");
        winStreakIcon = owner.findActor("winStreak");
        winStreakLabel = owner.findActor("winStreakLabel");
        panelGroup = owner.findActor("panelGroup");
        cancelButton = owner.findActor("cancel");
        quitButton = owner.findActor("quit");
    }
}
