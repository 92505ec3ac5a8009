/*
 * Plain holder for two image buttons, three images, three groups, an action button, a coins label
 * and a padded progress bar; nothing here assigns them, so all start null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;
import widget.PaddedProgressBar;

public final class ShopItemView {
  public ImageButton closeButton, infoButton;
  public Image bgImage, coverImage, ringImage;
  public Group tagGroup, rewardGroup, helpGroup;
  public ButtonActor actionButton;
  public Label coinsLabel;
  public PaddedProgressBar progressBar;
}
