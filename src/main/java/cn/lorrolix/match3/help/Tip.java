/*
 * Getters only: nothing here sets the fields, so they stay null and 0 unless filled from outside.
 */
package cn.lorrolix.match3.help;

/**
 * The text of a help step: its i18n key and the y of the tip panel.
 */
public class Tip {
	private String key;
	private float textY;

	public String getKey() {
		return key;
	}

	public float getTextY() {
		return textY;
	}
}
