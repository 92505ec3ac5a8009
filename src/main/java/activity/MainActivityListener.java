/*
 * Keeps the main activity so a platform bridge callback can reach it, and declares no methods of
 * its own.
 */
package activity;

import com.brirovex.puzzlewings.MainActivity;

import bridge.PlatformBridge;

public final class MainActivityListener implements PlatformBridge.Callback {

    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
}
