/*
 * Confirmation dialog for quitting a running level, configured from that level's data. initUI
 * binds QuitLevelViews and loads the fb icon when the level data reports isFb. It then shows a
 * win-streak badge whose skin follows the streak length. With no streak, the badge and label are
 * hidden and the panel shifts down. Cancel only hides, while quit resets the weekly win streak to
 * zero before hiding with onQuit.
 */
package app.dialog2;

import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import widget.ButtonActor;
import widget.SpineActor;
import app.board.LevelController;
import app.board2.QuitLevelViews;
import app.gamedata.WeeklyCountdown;
import app.util.PathUtil;
import app.util.SoundPlayer;

/**
 * Quit-level dialog.
 *
 * <p>Confirm quit during a level; callback in {@link #onQuit}; level in {@link #level}; views in {@link #views}.
 */
public final class QuitLevelDialog extends PopDialog {
	
	/** Callback function */
    public Runnable onQuit;

	/** Find actors */
    public final QuitLevelViews views = new QuitLevelViews(3);

    /**
     * Supplies levelData, which initUI reads, so it must not be null.
     */
    public final LevelController level;
    
	/**
	 * 初始化
	 */
    public QuitLevelDialog(LevelController level) {
        this.level = level;
    }

    @Override
    public final void initUI() {
        views.bind(this);

        if (level.levelData.isFb()) {
            PathUtil.loadFbIcon("interface/lifeFB", views.fbIcon);
        }

        LevelDataDefinition levelData = level.levelData;
        // Win streak
        if(levelData.isWinStreak() && levelData.getWinStreakLevels() > 0) {
            ((SpineActor) views.winStreakIcon).setVisible(true);
            ((Label) views.winStreakLabel).setVisible(true);
            // Skins stop at "4": a streak of 1 to 3 uses its own number, and 5 or more still shows
            // "4".
            if(levelData.getWinStreakLevels() == 1) {
                ((SpineActor) views.winStreakIcon).setSkinName("1");
            } else if(levelData.getWinStreakLevels() == 2) {
                ((SpineActor) views.winStreakIcon).setSkinName("2");
            } else if(levelData.getWinStreakLevels() == 3) {
                ((SpineActor) views.winStreakIcon).setSkinName("3");
            } else if(levelData.getWinStreakLevels() >= 4) {
                ((SpineActor) views.winStreakIcon).setSkinName("4");
            }
        } else {
            ((SpineActor) views.winStreakIcon).setVisible(false);
            ((Label) views.winStreakLabel).setVisible(false);
            // Shifts the panel 50 units downward (negative y) when the badge row is hidden.
            views.panelGroup.moveBy(0, -50);
        }
    }

	@Override
    public final String getPageConfigPath() {
        return "ui/dialog/game/quit_level_dialog.xml";
    }

	@Override
	public final void bindListeners() {
        ((ButtonActor) views.cancelButton).addListener( new ClickListener() {
		    @Override
			public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
				// Cancel keeps the win streak and passes no callback.
				hide(null);
		    	super.clicked(event, x, y);
		    }
		});

        ((ButtonActor) views.quitButton).addListener( new ClickListener() {
		    @Override
			public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Win Streak
                WeeklyCountdown.getInstance().setWinStreak(0);
                // The streak is cleared before hide, so it is reset even if onQuit is null.
                hide(onQuit);
		    	super.clicked(event, x, y);
		    }
		});
	}

}
