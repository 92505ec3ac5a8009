/*
 * Binds a level HUD's actors by name once its root group exists, keeping role, seqGroup and
 * seqLabel on the holder. Callers build it with a kind, call bindViews with the root group, and
 * then read the public fields. Each lookup casts to the type the HUD layout must provide under
 * that name.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.PaddedProgressBar;
import widget.SpineActor;

/**
 * Holds the HUD actors that stay in use after binding. They are null until bindViews runs.
 */
public final class LevelHudViews {
    /**
     * kind only chooses the branch in bindViews.
     */
    public final int kind;
    public SpineActor role;

    public Group seqGroup;

    public Label seqLabel;

    public LevelHudViews(int i) {
        this.kind = i;
    }

    /**
     * Actors are looked up by name in group. A name that is absent leaves its field null, and an
     * actor of another type throws ClassCastException.
     */
    public final void bindViews(Group group) {
        switch (this.kind) {
            // Kind 0 and every other kind bind the same names here, so role, seqGroup and seqLabel
            // end up the same either way.
            case 0:
                // Every lookup casts, even for actors that are not stored, so a wrong type under a
                // name such as "pause" or "scoreProgress" throws here and stops binding. Fields
                // assigned later are then left as they were. For example, if "star1" is not an
                // Image, seqLabel and seqGroup are already set on a first bind but role stays
                // null.
                Label label = (Label) group.findActor("levelLabel");
                Label label2 = (Label) group.findActor("moveLabel");
                Label label3 = (Label) group.findActor("scoreLabel");
                // findActor checks the group's direct children before their descendants and
                // returns the first match, so with a duplicate name the earliest match found is
                // bound.
                this.seqLabel = (Label) group.findActor("seqLabel");
                Group group2 = (Group) group.findActor("centerGroup");
                Group group3 = (Group) group.findActor("leftGroup");
                Group group4 = (Group) group.findActor("moveGroup");
                Group group5 = (Group) group.findActor("rightGroup");
                this.seqGroup = (Group) group.findActor("seqGroup");
                Group group6 = (Group) group.findActor("targetsGroup");
                Image image = (Image) group.findActor("star1");
                Image image2 = (Image) group.findActor("star2");
                Image image3 = (Image) group.findActor("star3");
                ImageButton imageButton = (ImageButton) group.findActor("pause");
                PaddedProgressBar paddedProgressBar = (PaddedProgressBar) group.findActor("scoreProgress");
                // role is assigned last, so it is the field most often still null when an earlier
                // cast fails.
                this.role = (SpineActor) group.findActor("role");
                return;
            default:
                Label label4 = (Label) group.findActor("levelLabel");
                Label label5 = (Label) group.findActor("moveLabel");
                Label label6 = (Label) group.findActor("scoreLabel");
                this.seqLabel = (Label) group.findActor("seqLabel");
                Group group7 = (Group) group.findActor("centerGroup");
                Group group8 = (Group) group.findActor("leftGroup");
                Group group9 = (Group) group.findActor("moveGroup");
                Group group10 = (Group) group.findActor("rightGroup");
                this.seqGroup = (Group) group.findActor("seqGroup");
                Group group11 = (Group) group.findActor("targetsGroup");
                Image image4 = (Image) group.findActor("star1");
                Image image5 = (Image) group.findActor("star2");
                Image image6 = (Image) group.findActor("star3");
                ImageButton imageButton2 = (ImageButton) group.findActor("pause");
                PaddedProgressBar paddedProgressBar2 = (PaddedProgressBar) group.findActor("scoreProgress");
                this.role = (SpineActor) group.findActor("role");
                return;
        }
    }
}
