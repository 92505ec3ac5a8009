/*
 * Builds the pass dialog for the controller's current level from freshly read level data, and sets
 * a close callback that closes the owning panel. Levels flagged Fb get FbPassDialog; others get
 * PassConditionDialog, with win-streak data set first when the weekly feature is unlocked and
 * today is a weekend day.
 */
package app.game.view;

import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import app.dialog2.FbPassDialog;
import app.dialog2.PassConditionDialog;
import app.gamedata.WeeklyCountdown;

/** Shows the pass dialog for the current level; closing it closes the panel. */
public final class ShowResultDialogRunnable implements Runnable {
    public final ExtraPanel owner;

    public ShowResultDialogRunnable(ExtraPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LevelDataReaderAgent dataProxy = new LevelDataReaderAgent();
        LevelDataDefinition levelData = dataProxy.getLevelData(owner.controller.levelNumber);

        PopDialog dialog;
        // The Fb check reads the controller's level data, while the dialog receives the fresh copy
        // read above.
        if (owner.controller.levelData.isFb()) {
            dialog = (PopDialog) new FbPassDialog(levelData).build();
        } else {
            if (WeeklyCountdown.getInstance().isFeatureUnlocked() && WeeklyCountdown.getInstance().isWeekendDay()) {
                levelData.setWinStreak(true);
                levelData.setWinStreakLevels(WeeklyCountdown.getInstance().getWinStreak());
            }
            dialog = (PopDialog) new PassConditionDialog(levelData).build();
        }
        dialog.setCloseCallback(new CloseResultRunnable(owner));
    }
}
