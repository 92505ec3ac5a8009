/*
 * Binds one of two layouts to public fields, picked by the mode fixed at construction. Mode 0
 * reads a level-challenge dialog with finish, once-more and time groups, two reward images and
 * challenge and once-more buttons. Any other mode reads an in-game header with level, move and
 * score labels, left, move and right groups, a targets group, a score progress bar and two Spine
 * role actors. bindActors must run on the loaded group before any field is read.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.ButtonActor;
import widget.PaddedProgressBar;
import widget.SpineActor;

public final class LevelPanel {
    public Label primaryLabel;
    public Label secondaryLabel;
    public Label tertiaryLabel;
    public Group finishGroup;
    public Group onceMoreGroup;
    public Group timeGroup;
    /**
     * These four fields are typed Actor because mode 0 stores Images and ButtonActors in them,
     * while other modes store a Group, a PaddedProgressBar and SpineActors.
     */
    public Actor rewardOne;
    public Actor rewardTwo;
    public Actor challengeButton;
    public Actor onceMoreButton;

    public LevelPanel(int mode) {
        this.mode = mode;
    }

    public final int mode;

    // Looks up the actors of the loaded layout; the mode picks the layout variant.
    public final void bindActors(Group group){
        // Mode 0 takes the first branch and every other value takes the default. Any lookup can
        // return null, which leaves its field null.
        switch (mode){
            case 0:
                primaryLabel = group.findActor("nextTimeLabel");
                secondaryLabel = group.findActor("onceMoreCoinLabel");
                tertiaryLabel = group.findActor("timeLabel");
                Group contentGroup = group.findActor("contentGroup");
                finishGroup = group.findActor("finishGroup");
                onceMoreGroup = group.findActor("onceMoreGroup");
                timeGroup = group.findActor("timeGroup");
                Image level1 = group.findActor("level1");
                Image level2 = group.findActor("level2");
                Image level3 = group.findActor("level3");
                Image level4 = group.findActor("level4");
                Image level5 = group.findActor("level5");
                // The explicit cast checks the found actor's runtime type, so an actor named
                // "reward1" that is not an Image throws ClassCastException. A null passes the
                // cast.
                rewardOne = (Image) group.findActor("reward1");
                rewardTwo = (Image) group.findActor("reward2");
                ImageButton close = group.findActor("close");
                challengeButton = (ButtonActor) group.findActor("challenge");
                onceMoreButton = (ButtonActor) group.findActor("onceMore");
                break;
            default:
                primaryLabel = group.findActor("levelLabel");
                secondaryLabel = group.findActor("moveLabel");
                tertiaryLabel = group.findActor("scoreLabel");
                Label seqLabel = group.findActor("seqLabel");
                Group centerGroup = group.findActor("centerGroup");
                // In non-zero modes the finish, once-more and time fields hold the left, move and
                // right groups, and the label fields hold the level, move and score labels.
                finishGroup = group.findActor("leftGroup");
                onceMoreGroup = group.findActor("moveGroup");
                timeGroup = group.findActor("rightGroup");
                Group seqGroup = group.findActor("seqGroup");
                rewardOne = (Group) group.findActor("targetsGroup");
                Image star1 = group.findActor("star1");
                Image star2 = group.findActor("star2");
                Image star3 = group.findActor("star3");
                ImageButton pause = group.findActor("pause");
                // The score bar must be a PaddedProgressBar, and "role" and "role2" must be
                // SpineActors, or the casts throw.
                rewardTwo = (PaddedProgressBar) group.findActor("scoreProgress");
                challengeButton = (SpineActor) group.findActor("role");
                onceMoreButton = (SpineActor) group.findActor("role2");
                break;
        }
    }
}
