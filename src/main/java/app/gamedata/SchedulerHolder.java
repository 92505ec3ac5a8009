package app.gamedata;

import java.util.Timer;

/**
 * Holder for a shared instance. Creating an instance starts a new Timer thread.
 */
public final class SchedulerHolder {

    /**
     * Nothing in this class assigns it.
     */
    public static SchedulerHolder instance;

    public SchedulerHolder() {
        // the Timer is not stored
        new Timer();
    }
}
