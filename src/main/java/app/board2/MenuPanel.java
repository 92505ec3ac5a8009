/*
 * Plain holder for a group, a label, a padded progress bar and a Spine actor; all fields start
 * null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.PaddedProgressBar;
import widget.SpineActor;

public final class MenuPanel {
  public Group group;
  public Label label;
  public PaddedProgressBar progressBar;
  public SpineActor spineActor;
}
