/*
 * Supplies an asynchronous Task whose result is a String.
 */
package heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatTaskProvider {
    Task<String> getTask();
}
