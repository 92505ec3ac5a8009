/*
 * Static helpers that put an int into a Label as text, and build a MessageDialog with a message
 * set; the other methods are extra names for these two.
 */
package app.ui;

import cn.lorrolix.ui.commons.MessageDialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Sets numbers into labels and makes the short messages the dialogs show.
 */
public final class LabelUtils {

	private LabelUtils() {
	}

	public static void setNumber(int number, Label label) {
		// String.valueOf writes the plain decimal form, e.g. -3 as "-3", with no grouping.
		label.setText(String.valueOf(number));
	}

	public static void setMoveLimit(int moves, Label label) {
		setNumber(moves, label);
	}

	public static void setLevelText(int level, Label label) {
		setNumber(level, label);
	}

	public static void setScoreText(int score, Label label) {
		setNumber(score, label);
	}

	/** A message with the given text; show it with show(stage) or showError(stage). */
	public static MessageDialog create(String text) {
		// The dialog is only built and given its text; nothing here shows it.
		MessageDialog dialog = new MessageDialog();
		dialog.setMessage(text);
		return dialog;
	}

	public static MessageDialog createToast(String text) {
		return create(text);
	}

	public static MessageDialog makeToast(String text) {
		return create(text);
	}

	public static MessageDialog createMessageDialog(String text) {
		return create(text);
	}
}
