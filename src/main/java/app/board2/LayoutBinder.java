/*
 * Looks up named children of a scene2d Group and stores them in generic fields whose meaning
 * depends on the type fixed at construction: 0 binds a coins, time and buy line, 1 a lottery
 * dialog, and any other value a help and settings dialog. bind does the lookup. bindActors calls
 * bind and then, for type 0 only, copies three of the results into role-named fields. Construct
 * with a type, then call bindActors or bind with the root group before reading any field.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import widget.ButtonActor;

public final class LayoutBinder {
  public Actor actor1, actor2, actor3, actor4;
  public ButtonActor button1;
  public Image image1, image2;
  public Group firstGroup, secondGroup, thirdGroup, fourthGroup;
  public Widget widget;
  /**
   * Set once in the constructor; it selects which set of child names bind looks up.
   */
  public final int type;
  /** Type 0 (the shop's saving-coins line) by role: countLabel is the time left (actor1), buyButton button1, image image1. */
  public Label countLabel;
  public ButtonActor buyButton;
  public Image image;

  public LayoutBinder(int type) {
    this.type = type;
  }

  /**
   * Call this before reading countLabel, buyButton or image; for any type other than 0 those three
   * stay null.
   */
  public final void bindActors(Group group) {
    bind(group);
    if (type == 0) {
      // The cast fits because under type 0 bind stores a Label, or null, in actor1.
      countLabel = (Label) actor1;
      buyButton = button1;
      image = image1;
    }
  }

  /**
   * Every case assigns all twelve generic fields, so calling bind again with another group
   * replaces each earlier value. findActor yields null when no child has the name, which leaves
   * that field null, while a found child of another class throws ClassCastException at the cast.
   */
  public final void bind(Group group) {
    switch (type) {
      case 0:
        widget = (Label) group.findActor("coinsLabel");
        actor1 = (Label) group.findActor("timeLabel");
        button1 = (ButtonActor) group.findActor("buy");
        actor2 = (Label) group.findActor("offLabel");
        actor3 = (Label) group.findActor("tagLabel");
        firstGroup = (Group) group.findActor("offGroup");
        secondGroup = (Group) group.findActor("tagGroup");
        thirdGroup = (Group) group.findActor("timeGroup");
        fourthGroup = (Group) group.findActor("titleGroup");
        image1 = (Image) group.findActor("img");
        image2 = (Image) group.findActor("tagBg");
        actor4 = (Label) group.findActor("titleLabel");
        return;
      case 1:
        firstGroup = (Group) group.findActor("againGroup");
        secondGroup = (Group) group.findActor("infoGroup");
        thirdGroup = (Group) group.findActor("lotteryGroup");
        fourthGroup = (Group) group.findActor("operGroup");
        // Under type 1, actor1 holds the lottery button and actor2 to actor4 hold buttons.
        actor1 = (ButtonActor) group.findActor("doLottery");
        image1 = (Image) group.findActor("bg");
        image2 = (Image) group.findActor("direct");
        actor2 = (ImageButton) group.findActor("close");
        actor3 = (ImageButton) group.findActor("info");
        button1 = (ButtonActor) group.findActor("no");
        actor4 = (ButtonActor) group.findActor("yes");
        widget = (Label) group.findActor("remindLabel");
        return;
      // Any type other than 0 or 1, for example 2 or -1, lands here, so the fields then hold
      // Images, ImageButtons and ButtonActors instead of Labels.
      default:
        firstGroup = (Group) group.findActor("helpGroup");
        image1 = (Image) group.findActor("helpBooster");
        image2 = (Image) group.findActor("helpElement");
        widget = (Image) group.findActor("musicOff");
        actor1 = (Image) group.findActor("musicOn");
        actor2 = (Image) group.findActor("soundOff");
        actor3 = (Image) group.findActor("soundOn");
        actor4 = (ImageButton) group.findActor("close");
        // ImageButton is a Group subclass in scene2d, so next and prev fit the group fields;
        // fourthGroup likewise takes the retry ButtonActor.
        secondGroup = (ImageButton) group.findActor("next");
        thirdGroup = (ImageButton) group.findActor("prev");
        button1 = (ButtonActor) group.findActor("quit");
        fourthGroup = (ButtonActor) group.findActor("retry");
        return;
    }
  }
}
