/*
 * Shows pre-level rewards for a win-streak level, then continues to the level's help. If the level
 * is not a win-streak one, or its streak count is 0 or less, the help step runs at once. Otherwise
 * showWinStreak gets one cell description per reward, with the help step as its follow-up. A
 * streak of 1 gives a help-magic piece, 2 adds a horizontal one, 3 adds a grid one, and 4 or more
 * adds a same-type piece.
 */
package app.board;

import app.dialog2.HelpDialog;
import app.game.view.BoardView;
import app.game.view.ExtraPanel;
import app.game.view.HelpCloseCallback;
import app.util.StringUtils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashMap;
import java.util.Map;

public final class WinStreakHelpRunnable implements Runnable {
    public WinStreakHelpRunnable(LevelHud hud) {
        this.owner = hud;
    }

    @Override
    public void run() {
        LevelHud hud = owner;
        BoardView bv = hud.boardView;

        // Levels where isFb or isDailyChallenge holds skip help and only set animating on the
        // controller. Other levels open a HelpDialog with HelpCloseCallback on close when the
        // level's help XML exists among internal assets. When the file is absent, the callback
        // runs at once.
        final Runnable showHelp = new Runnable() {
            @Override
            public void run() {
                final ExtraPanel ep = owner.extraPanel;
                final LevelController board = ep.board;
                if (!board.levelData.isFb() && !board.levelData.isDailyChallenge()) {
                    final Runnable r = new HelpCloseCallback(ep);
                    int id = HelpDialog.DEFAULT_ID;
                    int levelNo = board.levelNumber;
                    String levelHelp = StringUtils.buildPath(new StringBuilder("ui/help/help_"), levelNo, ".xml");
                    FileHandle fh = Gdx.files.internal(levelHelp);
                    if (fh.exists()) {
                        HelpDialog hd = new HelpDialog(levelNo);
                        HelpDialog dialog = (HelpDialog) hd.build();
                        dialog.setCloseCallback(r);
                        return;
                    }
                    r.run();
                    return;
                }
                board.animating = true;
            }
        };

        LevelController lc = bv.state;
        if (!lc.levelData.isWinStreak()) {
            showHelp.run();
            return;
        }
        Stage stage = bv.getStage();
        
        // All four positions are the stage centre, each kept in its own Vector2, one per reward.
        float width = stage.getWidth() / 2, height = stage.getHeight() / 2;
        Vector2 helpPos = new Vector2(width, height);
        
        height = stage.getHeight() / 2;
        width = stage.getWidth() / 2;
        Vector2 horizontalPos = new Vector2(width, height);
        
        width = stage.getWidth() / 2;
        height = stage.getHeight() / 2;
        Vector2 gridPos = new Vector2(width, height);
        
        width = stage.getWidth() / 2;
        height = stage.getHeight() / 2;
        Vector2 samePos = new Vector2(width, height);

        
        // HashMap keys compare by content, so each reward's description must differ to keep its
        // own entry.
        Map<Map<String, String>, Vector2> map = new HashMap<>();
        LevelDataDefinition ld = lc.levelData;
        
        if (ld.getWinStreakLevels() == 1) {
            Map<String, String> item = new HashMap<>();
            item.put("elements", ElementType.randomAll.code);
            item.put("magics", MagicType.help.code);
            map.put(item, helpPos);
            bv.showWinStreak(map, showHelp);
            
        } else if (ld.getWinStreakLevels() == 2) {
            Map<String, String> item = new HashMap<>();
            item.put("elements", ElementType.randomAll.code);
            item.put("magics", MagicType.help.code);
            map.put(item, helpPos);
            
            
            item = new HashMap<>();
            item.put("elements", ElementType.randomAll.code);
            item.put("magics", MagicType.horizontal.code);
            map.put(item, horizontalPos);
            bv.showWinStreak(map, showHelp);
            
        } else if (ld.getWinStreakLevels() == 3) {
            Map<String, String> item = new HashMap<>();
            item.put("elements", ElementType.randomAll.code);
            item.put("magics", MagicType.help.code);
            map.put(item, helpPos);
            
            item = new HashMap<>();
            item.put("elements", ElementType.randomAll.code);
            item.put("magics", MagicType.horizontal.code);
            map.put(item, horizontalPos);
            
            item = new HashMap<>();
            item.put("elements", ElementType.randomAll.code);
            item.put("magics", MagicType.grid.code);
            map.put(item, gridPos);
            bv.showWinStreak(map, showHelp);
            
        } else if (ld.getWinStreakLevels() >= 4) {
            Map<String, String> item = new HashMap<>();
            item.put("elements", ElementType.randomAll.code);
            item.put("magics", MagicType.help.code);
            map.put(item, helpPos);
            
            item = new HashMap<>();
            item.put("elements", ElementType.randomAll.code);
            item.put("magics", MagicType.horizontal.code);
            map.put(item, horizontalPos);
            
            item = new HashMap<>();
            item.put("elements", ElementType.randomAll.code);
            item.put("magics", MagicType.grid.code);
            map.put(item, gridPos);
            
            item = new HashMap<>();
            // This reward is a same-type element with no magics key.
            item.put("elements", ElementType.same.code);
            map.put(item, samePos);
            bv.showWinStreak(map, showHelp);
            
        } else {
            showHelp.run();
            
        }
    }

    /**
     * HUD whose boardView and extraPanel are read when run is called, not at construction.
     */
    public final LevelHud owner;
}
