/*
 * A holder with no binding method: whoever uses it assigns the four fields directly, and until
 * then they read null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.PaddedProgressBar;
import widget.SpineActor;

/**
 * Holds the loading screen's group, label, progress bar and spine. The fields start null.
 */
public final class LoadingScreenViews {
	public Group loadingGroup;
	public Label loadingLabel;
	public PaddedProgressBar progressBar;
	public SpineActor spine;
}
