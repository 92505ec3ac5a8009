package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;

/**
 * Plain holder for the result screen widgets. Every field starts null until assigned.
 */
public final class ResultPanel {
  public Group footerGroup, contentGroup;
  public Label titleLabel, scoreLabel, bestLabel, coinLabel;
  public Label timeLabel, stepLabel, levelLabel, tipLabel, hintLabel;
  public ButtonActor restartButton;
}
