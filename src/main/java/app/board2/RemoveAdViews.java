/*
 * Carries four typed fields and no logic. Until they are set, reading any of them gives null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;

/**
 * The remove-ads dialog's actors, set by RemoveAdBuyDialog.initUI.
 */
public final class RemoveAdViews {
  public ButtonActor buyButton;
  public Label offLabel;
  public Group offGroup;
  public Image closeImage;
}
