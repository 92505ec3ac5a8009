/*
 * Holds the static autoplay settings and moves the run from one level to the next. buildLevelList
 * fills levels from levelIds or, when that is null or empty, from the inclusive range startLevel
 * to endLevel. handleMoveCheck then logs the finished level's result and opens the following level
 * on the game screen, so buildLevelList has to run before the first handleMoveCheck.
 */
package app.autoplay;

import app.board.LevelController;
import app.board.LevelStatistics;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.GameScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.time.Clock;

import app.util.Logger;

public final class AutoPlayUtil {
    public static int startLevel;
    public static int endLevel;
    public static List<Integer> levelIds;
    /**
     * Raw list of Integer level ids; handleMoveCheck casts its entries back to Integer.
     */
    public static ArrayList levels;
    public static boolean enabled;
    public static boolean repeat;

    public static void buildLevelList() {
        levels = new ArrayList<>();
        List<Integer> ids = levelIds;
        if (ids != null && ids.size() > 0) {
            levels.addAll(levelIds);
        } else {
            // Inclusive range: startLevel 3 and endLevel 5 give [3, 4, 5], and a start above the
            // end leaves the list empty.
            for (int i = startLevel; i <= endLevel; i++) {
                levels.add(Integer.valueOf(i));
            }
        }
    }

    public static void logConfig() {
        Logger.log("Autoplay  - startLevel=" + startLevel + ",endLevel=" + endLevel + ",levels=" + levelIds +
            ",flag=" + enabled + ",repeat=" + repeat + ",taskName=");
    }

    public static void handleMoveCheck(LevelController self) {
        int level = self.levelNumber;
        int score = self.progress.score;
        LevelStatistics statistics = self.statistics;
        int moves = statistics.maxCombo;
        LevelDataDefinition levelData = self.levelData;
        boolean inLimit = moves <= levelData.getPassCondition().getMoveLimit();
        // statistics.elapsed is used as a start timestamp in milliseconds, so the difference
        // divided by 1000 is the whole seconds played.
        long seconds = (Clock.now() - statistics.elapsed) / 1000L;
        Logger.log("Autoplay result - level=" + level + ",moves=" + moves + ",moveLimit="
            + levelData.getPassCondition().getMoveLimit() + ",inLimit=" + inLimit + ",score=" + score + ",seconds=" + seconds);
        // The next listed level opens; after the last one the list starts again under repeat,
        // otherwise autoplay stops on this level.
        int index = levels.indexOf(Integer.valueOf(level));
        int next;
        // A level missing from the list makes indexOf return -1, so index + 1 is 0 and the first
        // listed level opens next.
        if (index + 1 < levels.size()) {
            next = (Integer) levels.get(index + 1);
        } else if (repeat) {
            next = (Integer) levels.get(0);
        } else {
            enabled = false;
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("levelData", new LevelDataReaderAgent().getLevelData(next));
        GameHolder.get().goScreen(GameScreen.class, params);
    }
}
