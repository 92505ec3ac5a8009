/*
 * Computes the win's stars and rewards into the level's LevelProgress first, then saves progress
 * according to the level's kind. Levels flagged isFb only raise a stored highest level, and daily
 * challenges save nothing more. All other levels update both the level record and the user totals
 * in GameDataStore.
 */
package handler;

import app.board.LevelController;
import app.game.view.BoardView;
import app.gamedata.FacebookEventHelper;
import app.gamedata.GameDataStore;
import app.gamedata.WeeklyCountdown;
import app.time.Clock;
import app.user.UserSession;
import app.util.PrefLoader;
import cn.lorrolix.match3.core.entity.LevelData;
import cn.lorrolix.match3.core.entity.LevelProgress;

/**
 * Settles a won level: the stars its score reached, the rewards, and the saved progress (passed
 * level, level record, stars, win streak). The success screen's first box pays the first pass's
 * reward coins, and its saving-coin dialog adds the saving coins itself.
 */
public class SuccessHandler {
    /**
     * Coins of the reward box per star, given on a level's first pass.
     */
    public static final int COINS_PER_STAR = 10;
    /**
     * Saving coins per star; the saving box opens at this level.
     */
    public static final int SAVING_COINS_PER_STAR = 20;
    /**
     * The lowest level number that pays saving coins: level 15 does, level 14 doesn't.
     */
    public static final int SAVING_COINS_LEVEL = 15;

    public final BoardView boardView;
    public final LevelController state;

    public SuccessHandler(BoardView boardView) {
        this.boardView = boardView;
        this.state = boardView.state;
    }

    /**
     * A won level earns one star for each threshold its score reached, and at least one.
     */
    public static int countStars(int score, int[] starScores) {
        int stars = 0;
        for (int threshold : starScores) {
            if (score >= threshold) {
                stars++;
            }
        }
        // Example: thresholds 1000, 2000 and 3000 with a score of 2500 give 2; a score of 500
        // still gives 1.
        return Math.max(1, stars);
    }

    public void saveResult() {
        LevelProgress progress = state.progress;
        int level = state.levelNumber;
        progress.starNum = countStars(progress.score, state.levelData.getStarScores());
        // A first pass is taken to be when state.hasMoves is false.
        boolean firstPass = !state.hasMoves;
        // Example: 3 stars on a first pass pay 30 coins, plus 60 saving coins from level 15 on.
        progress.rewardCoins = firstPass ? progress.starNum * COINS_PER_STAR : 0;
        progress.rewardSavingCoins = firstPass && level >= SAVING_COINS_LEVEL ? progress.starNum * SAVING_COINS_PER_STAR : 0;

        // The rewards above are set before the early returns below, so they stand for every kind
        // of level.
        if (state.levelData.isWinStreak()) {
            // Sets the streak to one past the level's getWinStreakLevels().
            WeeklyCountdown.getInstance().setWinStreak(state.levelData.getWinStreakLevels() + 1);
        }
        if (state.levelData.isFb()) {
            FacebookEventHelper fb = FacebookEventHelper.getInstance();
            // Written only when this level is higher than the stored one; the method then returns,
            // leaving level records and user totals untouched.
            if (PrefLoader.getInt(fb.prefs, "passLevel_FB_003") < level) {
                PrefLoader.putInt(fb.prefs, "passLevel_FB_003", level, true);
            }
            return;
        }
        if (state.levelData.isDailyChallenge()) {
            return;
        }

        GameDataStore store = GameDataStore.getInstance();
        LevelData record = store.loadLevelRecord(level);
        int oldStars = record == null ? 0 : record.stars;
        // Only stars beyond the old best count: a best of 2 and now 3 adds 1, while a best of 3
        // and now 2 adds 0.
        progress.rewardStars = Math.max(0, progress.starNum - oldStars);
        if (record == null) {
            record = new LevelData();
            record.levelId = level;
        }
        // The best star count is kept, while passTime is replaced on every win.
        record.stars = Math.max(oldStars, progress.starNum);
        // The Clock.now() difference from startTime is divided by 1000 and truncated to int.
        record.passTime = (int) ((Clock.now() - state.startTime) / 1000);
        store.saveLevelRecord(record);

        UserSession session = store.loadUserData();
        // The passed level only ever rises.
        if (GameDataStore.intOrZero(session.user.getPassLevel()) < level) {
            session.user.setPassLevel(level);
        }
        session.user.setStar(GameDataStore.intOrZero(session.user.getStar()) + progress.rewardStars);
        session.user.setSuccTimes(GameDataStore.intOrZero(session.user.getSuccTimes()) + 1);
        store.saveUser(session);
    }
}
