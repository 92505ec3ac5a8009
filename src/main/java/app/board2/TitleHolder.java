/*
 * Plain holder pairing a title label with a padded progress bar; both start null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.PaddedProgressBar;

public final class TitleHolder {
  public Label titleLabel;
  public PaddedProgressBar progressBar;
}
