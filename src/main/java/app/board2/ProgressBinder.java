/*
 * Looks up one label and four images in a scene2d Group, with the child names chosen by the
 * constructor's type. Type 0 uses a bg, ring, cover and yes set; any other value uses a cover,
 * current, room and status set. Call bind before reading the fields, because any name without a
 * match leaves its field null.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ProgressBinder {
  public Label label;
  public Image image1, image2, image3, image4;
  public final int type;

  public ProgressBinder(int type) {
    this.type = type;
  }

  /**
   * Each branch assigns all five fields, so binding again to another group replaces every earlier
   * value.
   */
  public final void bind(Group group) {
    switch (type) {
      case 0:
        {
          label = (Label) group.findActor("label");
          Group rewardGroup = (Group) group.findActor("rewardGroup");
          image1 = (Image) group.findActor("bg");
          image2 = (Image) group.findActor("bgRing");
          image3 = (Image) group.findActor("cover");
          image4 = (Image) group.findActor("yes");
          return;
        }
      default:
        {
          label = (Label) group.findActor("progressLabel");
          Group touchGroup = (Group) group.findActor("touchGroup");
          image1 = (Image) group.findActor("cover");
          image2 = (Image) group.findActor("current");
          image3 = (Image) group.findActor("roomImg");
          image4 = (Image) group.findActor("statusImg");
          return;
        }
    }
  }
}
