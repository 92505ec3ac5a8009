/*
 * A field-only holder with no binding logic. The owning code sets each field itself, and any field
 * read before that is null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;

/**
 * Holds the menu screen's connect group, reward badge, login icon, loading image, connect and play
 * buttons and privacy link. The fields start null.
 */
public final class MenuScreenViews {
	public Group connectGroup;
	public Image firstLoginReward;
	public Image google;
	public Image loading;
	public ButtonActor connect;
	public ButtonActor play;
	public Label privacyPolicy;
}
