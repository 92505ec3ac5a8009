package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;

/**
 * Plain holder for the reward panel widgets. Every field starts null until assigned.
 */
public final class RewardPanel {
  public Group group;
  public Image image;
  public Label countLabel, coinLabel, timeLabel, levelLabel, bestLabel, hintLabel, titleLabel;
  public ButtonActor button;
}
