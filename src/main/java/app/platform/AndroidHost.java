/*
 * Holds the Android activity given at construction, as the ActivityHost that StoreLauncher needs.
 */
package app.platform;

import android.app.Activity;

import app.gamedata.StoreLauncher;

/**
 * The activity StoreLauncher starts Play Store intents from.
 */
public class AndroidHost implements StoreLauncher.ActivityHost {

	public final Activity activity;

	public AndroidHost(Activity activity) {
		this.activity = activity;
	}
}
