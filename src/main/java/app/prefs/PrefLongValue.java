/*
 * A long preference whose value is loaded once in the constructor through PrefLoader, with 0L as
 * the fallback argument, and whose bounds span the whole long range; toString prints key:value.
 */
package app.prefs;

import com.badlogic.gdx.Preferences;

import app.util.PrefLoader;

public final class PrefLongValue extends PrefEntry {

	public long value;

	/** 最小值 */
	public final long minValue;
	/** 最大值 */
	public final long maxValue;

	public PrefLongValue(Preferences preferences, String key) {
		super(preferences, key);
		this.value = PrefLoader.load(0L, preferences, key);
		minValue = Long.MIN_VALUE;
		maxValue = Long.MAX_VALUE;
	}

	@Override
	public String toString() {
		return key + ":" + value;
	}
}
