/*
 * Plain holder for the build screen's views: code elsewhere assigns these public fields and reads
 * them back, and nothing here checks that a view is set before it is used.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.PaddedProgressBar;

/**
 * Holds the build screen's progress label and bar, groups, new-room marker, done mark and back and
 * house buttons. The fields start null.
 */
public final class BuildScreenViews {
	public Label progressLabel;
	public Group buttonGroup;
	public Group contentGroup;
	public Group progressGroup;
	public Image newRoom;
	public Image ok;
	public ImageButton back;
	public ImageButton house;
	public PaddedProgressBar progressBar;
}
