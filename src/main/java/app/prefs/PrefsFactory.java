/*
 * Both methods return Gdx.app.getPreferences for the name, so they need the libGDX application to
 * be running; create is another name for getPreferences.
 */
package app.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** Opens the named preferences store of the running application. */
public final class PrefsFactory {

	public static Preferences getPreferences(String name) {
		return Gdx.app.getPreferences(name);
	}

	public static Preferences create(String name) {
		return getPreferences(name);
	}
}
