/*
 * Binds named children of a scene2d Group into Object fields, picking the names by the
 * constructor's type. Type 0 binds a coins label, buy button, tag label, tag group and image. Any
 * other value binds a title label, help group, image, close button and confirm button. bindActors
 * runs bind and then copies the five Object fields into Actor-typed role fields, so call it before
 * reading those fields.
 */
package app.board2;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;

/** The fields hold different kinds of values depending on the constructor used. */
public final class PresenterFactory {

  public final int type;
  public Object owner;
  public Object action;
  public Object body;
  public Object head;
  public Object extra;
  /**
   * The bound actors by role: imageView is owner, labelView head, buttonView action, groupView
   * body and extraView extra.
   */
  public Actor imageView, labelView, buttonView, groupView, extraView;

  public PresenterFactory(int type) {
    this.type = type;
  }

  public final void bindActors(Group group) {
    bind(group);
    // These casts fit because bind only stores Labels, Images, Groups and buttons, all of them
    // Actors; a name with no match leaves both the Object field and its role field null.
    imageView = (Actor) owner;
    labelView = (Actor) head;
    buttonView = (Actor) action;
    groupView = (Actor) body;
    extraView = (Actor) extra;
  }

  public final void bind(Group group) {
    switch (type) {
      case 0:
        head = (Label) group.findActor("coinsLabel");
        action = (ButtonActor) group.findActor("buy");
        extra = (Label) group.findActor("tagLabel");
        body = (Group) group.findActor("tagGroup");
        owner = (Image) group.findActor("img");
        return;
      // Every type except 0, such as 1 or 5, takes this branch.
      default:
        head = (Label) group.findActor("titleLabel");
        body = (Group) group.findActor("helpGroup");
        owner = (Image) group.findActor("img");
        extra = (ImageButton) group.findActor("close");
        action = (ButtonActor) group.findActor("confirm");
        return;
    }
  }
}
