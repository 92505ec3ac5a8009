package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import widget.ButtonActor;

/**
 * Plain holder for an offer dialog's widgets and the leaderboard screen's. The fields start null.
 */
public final class OfferPanel {
  public ButtonActor buyButton;
  public Image image;
  public Group titleGroup, bodyGroup, footerGroup;
  public ImageButton closeButton;
  // the leaderboard screen's content, my-info and title groups, loading image, close and login buttons
  public Group content, myInfo, title;
  public Image loading;
  public ImageButton close;
  public ButtonActor login;
}
