/*
 * Plain holder for a screen's image, ten groups, title label and two image buttons, plus an
 * IconLabelButtonData value; nothing in the class assigns them, so every field starts null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import data.IconLabelButtonData;

public final class ShopPanel {
  public Image image;
  public Group headerGroup, footerGroup;
  public Group itemGroup, listGroup;
  public Group scoreGroup, coinGroup, timeGroup, hintGroup, tipGroup;
  public Group buyGroup, nameGroup, levelGroup;
  public Label titleLabel;
  public ImageButton closeButton, nextButton;
  /**
   * The only field here that is not a scene2d actor.
   */
  public IconLabelButtonData iconLabelData;
}
