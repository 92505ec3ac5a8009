/*
 * Plain holder for a title label, a close button and three groups; all fields start null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class TagPanel {
  public Label titleLabel;
  public ImageButton closeButton;
  public Group bgGroup, iconGroup, helpGroup;
}
