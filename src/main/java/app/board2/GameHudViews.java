/*
 * Looks up named actors in a scene2d Group and keeps them in public fields for screen code to use,
 * choosing the layout by the kind given at construction. Kind 0 reads the in-game HUD, and any
 * other kind reads the settings panel into the same fields, so a field's name does not always
 * match what it holds. bindActors runs bind and then copies the results into alias fields. Callers
 * should use bindActors, because calling bind alone leaves the aliases stale.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import widget.ButtonActor;
import widget.PaddedProgressBar;

public final class GameHudViews {
    public Label levelLabel;
    public Group centerGroup;
    public Image star1Image, star2Image, star3Image;
    public ImageButton pauseButton;
    public Label moveLabel;
    /**
     * This is typed Widget because kind 0 stores a Label here and other kinds store the "soundOn"
     * Image.
     */
    public Widget scoreLabel;
    /**
     * This holds a Label for kind 0 and the "connect" ButtonActor for other kinds.
     */
    public Actor seqLabel;
    /**
     * For non-zero kinds these Group fields receive ButtonActor instances, such as "language" in
     * leftGroup.
     */
    public Group leftGroup, moveGroup, rightGroup, seqGroup, targetsGroup;
    /**
     * This holds a PaddedProgressBar for kind 0 and the "restorePurchases" ButtonActor otherwise.
     */
    public Actor progressView;
    /**
     * Names the level screen uses for the same actors: titleLabel and movesLabel are moveLabel,
     * scoreProgress is progressView, movesIcon is moveGroup, scoreTable is centerGroup and
     * targetTable is rightGroup.
     */
    public Label titleLabel, movesLabel;
    public Actor scoreProgress, movesIcon;
    public Group scoreTable, targetTable, titleGroup;
    /**
     * The kind is fixed for the object's lifetime, so one instance always binds the same layout.
     */
    public final int kind;

    public GameHudViews(int kind) {
        this.kind = kind;
    }

    /**
     * For a non-zero kind, scoreTable and targetTable are left untouched, which is null on a fresh
     * object. titleGroup is only set for those kinds.
     */
    public final void bindActors(Group group) {
        bind(group);
        // The aliases copy references taken just after bind, so a later call to bind alone does
        // not update them.
        titleLabel = moveLabel;
        movesLabel = moveLabel;
        scoreProgress = progressView;
        movesIcon = moveGroup;
        if (kind == 0) {
            scoreTable = centerGroup;
            targetTable = rightGroup;
        }
    }

    // Kind 0 binds the game HUD; any other kind binds the settings panel into the same fields
    public final void bind(Group group) {
        switch (this.kind) {
            case 0:
                // findActor returns null for a name missing from the group, so a field can stay
                // null. An actor of another type makes the cast throw ClassCastException.
                this.levelLabel = (Label) group.findActor("levelLabel");
                this.moveLabel = (Label) group.findActor("moveLabel");
                this.scoreLabel = (Label) group.findActor("scoreLabel");
                this.seqLabel = (Label) group.findActor("seqLabel");
                this.centerGroup = (Group) group.findActor("centerGroup");
                this.leftGroup = (Group) group.findActor("leftGroup");
                this.moveGroup = (Group) group.findActor("moveGroup");
                this.rightGroup = (Group) group.findActor("rightGroup");
                this.seqGroup = (Group) group.findActor("seqGroup");
                this.targetsGroup = (Group) group.findActor("targetsGroup");
                this.star1Image = (Image) group.findActor("star1");
                this.star2Image = (Image) group.findActor("star2");
                this.star3Image = (Image) group.findActor("star3");
                this.pauseButton = (ImageButton) group.findActor("pause");
                // The cast checks for PaddedProgressBar even though the field is only typed Actor.
                this.progressView = (PaddedProgressBar) group.findActor("scoreProgress");
                return;
            default:
                // The settings panel reuses the HUD fields. For example, the three star images
                // hold the music and sound toggles, and pauseButton holds "close".
                this.levelLabel = (Label) group.findActor("version");
                this.centerGroup = (Group) group.findActor("deleteAccountGroup");
                this.star1Image = (Image) group.findActor("musicOff");
                this.star2Image = (Image) group.findActor("musicOn");
                this.star3Image = (Image) group.findActor("soundOff");
                this.scoreLabel = (Image) group.findActor("soundOn");
                this.pauseButton = (ImageButton) group.findActor("close");
                this.seqLabel = (ButtonActor) group.findActor("connect");
                this.leftGroup = (ButtonActor) group.findActor("language");
                this.moveGroup = (ButtonActor) group.findActor("menu");
                this.rightGroup = (ButtonActor) group.findActor("help");
                this.seqGroup = (ButtonActor) group.findActor("profile");
                this.targetsGroup = (ButtonActor) group.findActor("redeemCode");
                this.progressView = (ButtonActor) group.findActor("restorePurchases");
                this.moveLabel = (Label) group.findActor("title");
                // titleGroup is assigned only on this branch.
                this.titleGroup = (Group) group.findActor("titleGroup");
                return;
        }
    }
}
