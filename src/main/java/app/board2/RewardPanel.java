/*
 * Holds widgets for a result view and for a pack-purchase dialog. initUI fills the purchase fields
 * and coinLabel from named children of a Group. The remaining fields, such as countLabel,
 * titleLabel and button, are not assigned in this class and stay null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;

public final class RewardPanel {
  public Group group;
  public Image image;
  public Label countLabel, coinLabel, timeLabel, levelLabel, bestLabel, hintLabel, titleLabel;
  public ButtonActor button;
  /** The beginner-pack dialog: what the pack holds, the buy button and the purchase indicator. */
  public ButtonActor buyButton;
  public Group offGroup;
  public Image loadingImage;
  public Label infoLabel, boosterALabel, boosterBLabel, boosterCLabel, boosterDLabel, livesLabel;

  /**
   * Uses the generic findActor, so each field's declared type sets the target type; a child of the
   * wrong class throws ClassCastException, and a missing name leaves the field null. A second call
   * rebinds all ten fields.
   */
  public void initUI(Group group) {
    buyButton = group.findActor("buy");
    offGroup = group.findActor("offGroup");
    loadingImage = group.findActor("loading");
    infoLabel = group.findActor("infoLabel");
    coinLabel = group.findActor("lblCoin");
    boosterALabel = group.findActor("lblBoosterA");
    boosterBLabel = group.findActor("lblBoosterB");
    boosterCLabel = group.findActor("lblBoosterC");
    boosterDLabel = group.findActor("lblBoosterD");
    livesLabel = group.findActor("lblLives");
  }
}
