/*
 * Debug-only handler for the move group: with debug info on, a click builds the autoplay dialog
 * for the current level and sets a hide callback that turns on repeating autoplay with the chosen
 * range or level list. The callback either loads the first level of a freshly built list into a
 * new game screen, or, when the range asks for nothing new, rebuilds the list and restarts the
 * current level.
 */
package app.game.view;

import app.autoplay.AutoPlayUtil;
import app.dialog2.AutoplayDialog;
import config.GameConfig;
import effects.EffectPlayer;
import app.util.SoundPlayer;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.List;

/** Debug click: opens the autoplay dialog and applies the chosen level range when it closes. */
public final class LevelStartClickListener extends ClickListener {
    public final LevelScreenBase owner;

    public LevelStartClickListener(LevelScreenBase owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("common/sound.button.click");

        // With debug info off, a click only plays the sound.
        if (GameConfig.showDebugInfo) {
            AutoplayDialog dialog = (AutoplayDialog) new AutoplayDialog(owner.levelData.getLevel()).build();
            dialog.hideCallback = new Runnable() {
                @Override
                public void run() {
                    // Both range ends default to the dialog's maxLevel when a row's text is empty.
                    int sv = dialog.maxLevel;
                    int ev = dialog.maxLevel;
                    if (dialog.startRow.valueLabel.getText().length() > 0) {
                        sv = EffectPlayer.calcValue(dialog.startRow.valueLabel.getText().toString(), dialog.maxLevel);
                    }
                    if (dialog.endRow.valueLabel.getText().length() > 0) {
                        ev = EffectPlayer.calcValue(dialog.endRow.valueLabel.getText().toString(), dialog.maxLevel);
                    }
                    List<Integer> selLevels = dialog.levelIds;
                    // Autoplay is enabled and set to repeat on every close of the dialog,
                    // whichever branch follows.
                    AutoPlayUtil.enabled = true;
                    AutoPlayUtil.repeat = true;
                    boolean loadLevel = true;
                    // Restarting instead of loading needs no selected levels in the dialog, none
                    // stored in AutoPlayUtil, and a range that is just the current level or starts
                    // at the stored start and reaches at least the stored end. Example: on level
                    // 12 with both ends 12 and no lists, the level restarts.
                    if (selLevels == null || selLevels.size() == 0) {
                        List<Integer> levelIds = AutoPlayUtil.levelIds;
                        if (levelIds == null || levelIds.size() == 0) {
                            loadLevel = !((sv == owner.levelState.levelNumber && ev == owner.levelState.levelNumber) || (sv == AutoPlayUtil.startLevel && ev >= AutoPlayUtil.endLevel));
                        }
                    }

                    if (loadLevel) {
                        AutoPlayUtil.startLevel = sv;
                        AutoPlayUtil.endLevel = ev;
                        AutoPlayUtil.levelIds = selLevels;
                        AutoPlayUtil.buildLevelList();
                        AutoPlayUtil.logConfig();
                        // Relies on buildLevelList leaving at least one entry; the first entry
                        // picks the level to open.
                        int firstLevelId = (Integer) AutoPlayUtil.levels.get(0);
                        LevelDataDefinition levelData = new LevelDataReaderAgent().getLevelData(firstLevelId);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("levelData", levelData);
                        GameHolder.get().goScreen(GameScreen.class, params);
                    } else {
                        // levelIds is left as it is here, since this branch is reached only when
                        // both lists are empty.
                        AutoPlayUtil.startLevel = sv;
                        AutoPlayUtil.endLevel = ev;
                        AutoPlayUtil.buildLevelList();
                        AutoPlayUtil.logConfig();
                        owner.restart();
                    }
                }
            };
        }

    }
}
