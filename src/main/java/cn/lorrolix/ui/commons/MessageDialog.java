/*
 * show passes the message to EffectPlayer.showToast at the stage centre and then tints the result;
 * the other show methods are aliases of it.
 */
package cn.lorrolix.ui.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

import effects.EffectPlayer;

/**
 * A short message shown over the stage's centre that rises and fades out by itself. An error is
 * shown the same way, in red.
 */
public class MessageDialog {
	public String message = "";
	public Color color = Color.WHITE;

	public void setMessage(String message) {
		this.message = message;
	}

	public void show(Stage stage) {
		EffectPlayer.showToast(message, stage.getWidth() / 2, stage.getHeight() / 2, Align.center, stage);
		// Assumes showToast has just added the toast as the root's last child; that actor gets the
		// colour.
		stage.getRoot().getChildren().peek().setColor(color);
	}

	public void showOn(Stage stage) {
		show(stage);
	}

	public void showOnStage(Stage stage) {
		show(stage);
	}

	public void showIn(Stage stage) {
		show(stage);
	}

	/**
	 * The colour stays red, so later show calls on this instance are red too.
	 */
	public void showError(Stage stage) {
		color = Color.RED;
		show(stage);
	}
}
