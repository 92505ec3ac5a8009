/*
 * Binds the actors of a daily-reward layout, or of a level-start layout, to public fields that
 * other code reads. The constructor fixes mode, and bindActors fills the fields from a group that
 * is already loaded. Mode 0 fills the fields with day groups, check-in and remind groups, and the
 * watch-ad, confirm and reward buttons. Any other mode puts level and target labels, star images,
 * watch-ad and win-streak groups, and play and win-streak actors into the same fields.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import widget.AdButton;
import widget.ButtonActor;
import widget.SpineActor;

public final class DailyRewardPanel {
    public Group day2Group;
    public Group day3Group;
    public ButtonActor confirmButton;
    /**
     * The day4 to day7, hasCheckIn and remind fields are typed Actor because non-zero modes store
     * Labels and Images in them. Code that reads these fields must know the mode before it narrows
     * their type.
     */
    public Actor day4Group;
    public Actor day5Group;
    public Actor day6Group;
    public Actor day7Group;
    public Actor hasCheckInGroup;
    public Actor remindGroup;
    public Group watchAdButton;
    /**
     * Holds a ButtonActor in mode 0 and a SpineActor in any other mode.
     */
    public Actor rewardButton;

    public DailyRewardPanel(int mode) {
        this.mode = mode;
    }

    public final int mode;

    // Looks up the actors of the loaded layout; the mode picks the layout variant.
    public final void bindActors(Group group){
        // Each lookup returns null when the name is missing. An explicit cast, or the cast implied
        // by findActor's generic return, throws ClassCastException when the found actor has a
        // different type. A null passes through and leaves the field null.
        switch (mode){
            case 0:
                Group contentGroup = group.findActor("contentGroup");
                Group day1Group = group.findActor("day1");
                day2Group = group.findActor("day2");
                day3Group = group.findActor("day3");
                day4Group = (Group) group.findActor("day4");
                day5Group = (Group) group.findActor("day5");
                day6Group = (Group) group.findActor("day6");
                day7Group = (Group) group.findActor("day7");
                hasCheckInGroup = (Group) group.findActor("hasCheckInGroup");
                remindGroup = (Group) group.findActor("remindGroup");
                watchAdButton = (AdButton) group.findActor("watchAd");
                ImageButton close = group.findActor("close");
                confirmButton = group.findActor("confirm");
                rewardButton = (ButtonActor) group.findActor("reward");
                break;
            default:
                // From here on, the day fields hold the level label, the target description label
                // and the star images, not day groups.
                day4Group = (Label) group.findActor("levelLabel");
                day5Group = (Label) group.findActor("targetDescLabel");
                Group starGroup = group.findActor("starGroup");
                Group targetGroup = group.findActor("targetGroup");
                day2Group = group.findActor("watchAdGroup");
                day3Group = group.findActor("winStreakGroup");
                day6Group = (Image) group.findActor("star1");
                day7Group = (Image) group.findActor("star2");
                hasCheckInGroup = (Image) group.findActor("star3");
                remindGroup = (Image) group.findActor("targetImg");
                close = group.findActor("close");
                // ImageButton is a Group subclass, so it fits the Group-typed watchAdButton field,
                // just as AdButton does in mode 0.
                watchAdButton = (ImageButton) group.findActor("watchAd");
                confirmButton = group.findActor("play");
                rewardButton = (SpineActor) group.findActor("winStreak");
                break;
        }
    }
}
