/*
 * Daily-challenge button with required level 10; isReady reads two ints from the time-reward
 * manager's prefs.
 */
package app.ui.menu;

import app.gamedata.TimeRewardManager;
import app.util.PrefLoader;

/**
 * 每日挑战
 */
public final class DailyChallengeButton extends LockableButton {
    public DailyChallengeButton() {
        super("new_dailyChallenge", 10, "btnDailyChallenge");
    }
    
    @Override
    public final boolean isReady() {
        TimeRewardManager manager = TimeRewardManager.getInstance();
        int finishedCount = PrefLoader.getInt(manager.prefs, "dailyChallengeFinishedCount");
        // Ready only when dailyChallengeTimes is 0 and the finished count is 0 to 4; a finished
        // count of 5 means not ready.
        return PrefLoader.getInt(manager.prefs, "dailyChallengeTimes") == 0
                && finishedCount >= 0
                && finishedCount < 5;
    }
}
