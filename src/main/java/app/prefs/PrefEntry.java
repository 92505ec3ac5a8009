/*
 * Base for one preference setting: ties a Preferences store to the key under which subclasses load
 * their value.
 */
package app.prefs;

import com.badlogic.gdx.Preferences;

/**
 * 参考{@link Preferences}
 * <hr>
 */
public abstract class PrefEntry {

	/** 配置类 */
	public final Preferences preferences;

	/** 键值 */
	public final String key;

	public PrefEntry(Preferences preferences, String key) {
		this.preferences = preferences;
		this.key = key;
	}
}
