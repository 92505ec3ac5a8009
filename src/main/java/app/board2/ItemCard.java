/*
 * Plain holder for one group, two images and a label; all fields start null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ItemCard {
  public Group group;
  public Image image1, image2;
  public Label label;
}
