/*
 * Win-streak button whose spine and labels follow a weekly countdown singleton. The constructor
 * picks the spine animation once: locked when the feature is not unlocked, notStart on days other
 * than weekend days, idle otherwise. act re-checks both conditions on every frame, showing the
 * countdown label with fresh text during an unlocked weekend and the status label at all other
 * times.
 */
package app.ui.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.gamedata.WeeklyCountdown;
import widget.SpineActor;
import app.util.UiBinder;

public final class WinStreakButton extends Group {
    public final Views streakViews = new Views();

    /** The button's spine and its two labels: "not open" and the weekend countdown. */
    public static final class Views {
        public Actor spine, statusLabel, countdownLabel;

        /**
         * A field stays null if the layout has no actor of that name.
         */
        public final void bindTo(Group group) {
            spine = group.findActor("spine");
            statusLabel = group.findActor("statusLabel");
            countdownLabel = group.findActor("countdownLabel");
        }
    }
    
    public WinStreakButton() {
        super();
        UiBinder.bind(this, "btnWinStreak");
        streakViews.bindTo(this);
        if (!WeeklyCountdown.getInstance().isFeatureUnlocked()) {
            ((SpineActor) streakViews.spine).setAnimation("locked", true);
        } else if (!WeeklyCountdown.getInstance().isWeekendDay()) {
            ((SpineActor) streakViews.spine).setAnimation("notStart", true);
        } else {
            ((SpineActor) streakViews.spine).setAnimation("idle", true);
        }
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        // Unlike the spine, which is set only in the constructor, the labels follow the current
        // conditions each frame, so a change takes effect without rebuilding the button.
        if (WeeklyCountdown.getInstance().isFeatureUnlocked()
                && WeeklyCountdown.getInstance().isWeekendDay()) {
            ((Label) streakViews.statusLabel).setVisible(false);
            ((Label) streakViews.countdownLabel).setVisible(true);
            ((Label) streakViews.countdownLabel).setText(WeeklyCountdown.getInstance().getCountdownText());
        } else {
            ((Label) streakViews.statusLabel).setVisible(true);
            ((Label) streakViews.countdownLabel).setVisible(false);
        }
    }
}
