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
  /** The shop's pack line: what the pack holds, its price button and its tags. */
  public Label boosterALabel, boosterBLabel, boosterCLabel, boosterDLabel, livesLabel, offLabel, tagLabel;
  public ButtonActor buyButton;
  public Group offGroup, tagGroup;
}
