/*
 * Daily check-in button with required level 30; it is ready whenever a check-in is still allowed
 * today.
 */
package app.ui.menu;

import app.gamedata.DailyCheckIn;

/**
 * 每日签到
 */
public final class DailyCheckInButton extends LockableButton {
    public DailyCheckInButton() {
        super("new_dailyCheckIn", 30, "btnDailyCheckIn");
    }
    
    @Override
    public final boolean isReady() {
        return DailyCheckIn.getInstance().canCheckInToday();
    }
}
