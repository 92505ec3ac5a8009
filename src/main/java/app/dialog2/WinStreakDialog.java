/*
 * Promo dialog for the win-streak feature on a given level. initUI picks one of two states. On a
 * weekend day with a pass level below 7260, it shows the countdown panel and lights the reward
 * marker for the current streak. Otherwise it shows the not-open label and button. act keeps the
 * countdown text fresh on weekend days. When the feature is unlocked on a weekend, the play button
 * copies the current streak into levelData before opening PassConditionDialog. show and hide fade
 * alpha over 0.2 s.
 */
package app.dialog2;

import cn.lorrolix.frame.EUIDialog;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import widget.ButtonActor;
import widget.SpineActor;
import app.board2.PromoScreenViews;
import app.gamedata.GameDataStore;
import app.gamedata.WeeklyCountdown;
import app.util.ActorEffects;
import app.util.SoundPlayer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * "Win streak" promo dialog.
 *
 * <p>The play button opens the {@link PassConditionDialog} for the level.
 */
public final class WinStreakDialog extends EUIDialog {

    public final PromoScreenViews views = new PromoScreenViews();
    /**
     * Passed on to PassConditionDialog, and the play button may first write win-streak fields into
     * it.
     */
    public final LevelDataDefinition levelData;

    public WinStreakDialog(LevelDataDefinition levelData) {
        this.levelData = levelData;
        levelData.getLevel();
        setName("WinStreakDialog");
    }

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/game/win_streak_dialog.xml";
    }

    @Override
    public final void initUI() {
        // The page ids differ from the field names: timeLabel fills titleLabel, timeGroup fills
        // panelGroup, notOpen fills closeButton, play fills linkButton and notOpenLabel fills
        // descLabel.
        views.titleLabel = (Label) findActor("timeLabel");
        Group infoGroup = (Group) findActor("infoGroup");
        views.panelGroup = (Group) findActor("timeGroup");
        ImageButton closeButton = (ImageButton) findActor("close");
        views.closeButton = (ButtonActor) findActor("notOpen");
        views.linkButton = (ButtonActor) findActor("play");
        views.infoLabel = (Label) findActor("infoLabel");
        views.descLabel = (Label) findActor("notOpenLabel");
        views.progressActor1 = (SpineActor) findActor("reward1");
        views.progressActor2 = (SpineActor) findActor("reward2");
        views.progressActor3 = (SpineActor) findActor("reward3");
        views.progressActor4 = (SpineActor) findActor("reward4");

        boolean showCountdown = WeeklyCountdown.getInstance().isWeekendDay()
                && GameDataStore.getInstance().getPassLevel() < 7260;
        if(showCountdown) {
            views.panelGroup.setVisible(true);
            views.infoLabel.setVisible(true);
            views.closeButton.setVisible(false);
            views.descLabel.setVisible(false);

            // Only one marker plays idle2: streaks 1 to 3 pick their own actor, 4 or more pick
            // actor 4, and 0 or less lights none.
            switch(levelData.getWinStreakLevels()) {
                case 1: views.progressActor1.playAnimation("idle2", true); break;
                case 2: views.progressActor2.playAnimation("idle2", true); break;
                case 3: views.progressActor3.playAnimation("idle2", true); break;
                default:
                    if(levelData.getWinStreakLevels() >= 4) {
                        views.progressActor4.playAnimation("idle2", true);
                    }
                    break;
            }
        } else {
            views.panelGroup.setVisible(false);
            views.infoLabel.setVisible(false);
            views.closeButton.setVisible(true);
            views.descLabel.setVisible(true);
        }
    }

    @Override
    public final void bindListeners() {
        bindClickListener(views.linkButton, new Runnable() {
            @Override
            public final void run() {
                SoundPlayer.play("common/sound.button.click");
                getStage();
                if(WeeklyCountdown.getInstance().isFeatureUnlocked()
                        && WeeklyCountdown.getInstance().isWeekendDay()) {
                    levelData.setWinStreak(true);
                    // Without the unlock and weekend checks, levelData keeps whatever streak
                    // fields it already had.
                    levelData.setWinStreakLevels(WeeklyCountdown.getInstance().getWinStreak());
                }
                new PassConditionDialog(levelData).build();
            }
        });
    }

    @Override
    public final void postProcessUI() {
        ActorEffects.addEffect(close, getStage(), 10);
    }

    @Override
    public final void show() {
        setColor(Color.CLEAR);
        // setColor(CLEAR) and alpha(0) start the dialog fully transparent, so the 0.2 s fade-in
        // begins from nothing.
        addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, 0.2f)));
    }

    @Override
    public final void hide(final Runnable callback) {
        // The callback runs after the fade-out but before the actor is removed from the stage, and
        // OptionalRunnable skips a null callback.
        addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f),
                Actions.run(new OptionalRunnable(callback)), Actions.removeActor()));
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Outside weekend days the title text is left as it was.
        if(WeeklyCountdown.getInstance().isWeekendDay()) {
            views.titleLabel.setText(WeeklyCountdown.getInstance().getCountdownText());
        }
    }
}
