/*
 * Builds one key/value row by binding the infoRow layout and writing both strings into its two
 * labels.
 */
package cn.lorrolix.ui.commons;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.UiBinder;
import widget.DayViewBase;

/**
 * One "key: value" line of a list, built from the infoRow layout.
 */
public class InfoRow extends DayViewBase {
	public final Label keyLabel;
	public final Label valueLabel;

	/**
	 * bind must run before findActor, and the layout must hold Labels named keyLabel and
	 * valueLabel.
	 */
	public InfoRow(String key, String value) {
		UiBinder.bind(this, "infoRow");
		keyLabel = findActor("keyLabel");
		valueLabel = findActor("valueLabel");
		keyLabel.setText(key);
		valueLabel.setText(value);
	}
}
