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
        // Actor names must match win_streak_dialog.xml, and the views are filled before any
        // visibility is set below.
        views.timeLabel = (Label) findActor("timeLabel");
        Group infoGroup = (Group) findActor("infoGroup");
        views.startTimeGroup = (Group) findActor("timeGroup");
        ImageButton closeButton = (ImageButton) findActor("close");
        views.notOpenButton = (ButtonActor) findActor("notOpen");
        views.playBtn = (ButtonActor) findActor("play");
        views.infoLabel = (Label) findActor("infoLabel");
        views.notOpenLabel = (Label) findActor("notOpenLabel");
        views.reward1 = (SpineActor) findActor("reward1");
        views.reward2 = (SpineActor) findActor("reward2");
        views.reward3 = (SpineActor) findActor("reward3");
        views.reward4 = (SpineActor) findActor("reward4");

        // The countdown and rewards show only on a weekend day while the pass level is below 7260.
        // Otherwise the not-open button and label show instead.
        boolean showCountdown = WeeklyCountdown.getInstance().isWeekendDay()
                && GameDataStore.getInstance().getPassLevel() < 7260;
        if(showCountdown) {
            views.startTimeGroup.setVisible(true);
            views.infoLabel.setVisible(true);
            views.notOpenButton.setVisible(false);
            views.notOpenLabel.setVisible(false);

            // Highlights one reward for the streak: values 1 to 3 map to reward1 to reward3, and 4
            // or more to reward4. Zero or a negative value highlights none.
            switch(levelData.getWinStreakLevels()) {
                case 1: views.reward1.playAnimation("idle2", true); break;
                case 2: views.reward2.playAnimation("idle2", true); break;
                case 3: views.reward3.playAnimation("idle2", true); break;
                default:
                    if(levelData.getWinStreakLevels() >= 4) {
                        views.reward4.playAnimation("idle2", true);
                    }
                    break;
            }
        } else {
            views.startTimeGroup.setVisible(false);
            views.infoLabel.setVisible(false);
            views.notOpenButton.setVisible(true);
            views.notOpenLabel.setVisible(true);
        }
    }

    @Override
    public final void bindListeners() {
        bindClickListener(views.playBtn, new Runnable() {
            @Override
            public final void run() {
                SoundPlayer.play("common/sound.button.click");
                getStage();
                // The streak is copied onto the level only when the feature is unlocked and it is
                // a weekend day. Otherwise levelData keeps its earlier values.
                if(WeeklyCountdown.getInstance().isFeatureUnlocked()
                        && WeeklyCountdown.getInstance().isWeekendDay()) {
                    levelData.setWinStreak(true);
                    levelData.setWinStreakLevels(WeeklyCountdown.getInstance().getWinStreak());
                }
                // This dialog is not hidden here, and the pass-condition dialog is built over it.
                new PassConditionDialog(levelData).build();
            }
        });
    }

    @Override
    public final void postProcessUI() {
        // close is the inherited field, not the local closeButton from initUI.
        ActorEffects.addEffect(close, getStage(), 10);
    }

    @Override
    public final void show() {
        // Starts fully transparent and fades to opaque in 0.2 s.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, 0.2f)));
    }

    @Override
    public final void hide(final Runnable callback) {
        // Fades out over 0.2 s, runs the callback if there is one, then removes the dialog from
        // the stage.
        addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f),
                Actions.run(new OptionalRunnable(callback)), Actions.removeActor()));
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // The countdown text is refreshed every frame, but only on weekend days. Otherwise the
        // label keeps its last text.
        if(WeeklyCountdown.getInstance().isWeekendDay()) {
            views.timeLabel.setText(WeeklyCountdown.getInstance().getCountdownText());
        }
    }
}
