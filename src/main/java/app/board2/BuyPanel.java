/*
 * Plain holder for two ButtonActors, three images, a label and a group; no code here fills them,
 * so each starts null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;

public final class BuyPanel {
  public ButtonActor button1, button2;
  public Image image1, image2, image3;
  public Label label;
  public Group group;
}
