/*
 * Shows a door end block (the cast rejects other element types) with the looping close2 animation
 * of the eleSmallDoor skeleton.
 */
package element.view;

import app.board.Element;
import app.match3.element.DoorEndBlock;
import assets.GameAssets;

final public class SmallDoorCloseView extends ElementActor {
	public SmallDoorCloseView(Element element) {
		super(element);
		DoorEndBlock door0 = (DoorEndBlock) element;
	}
	
	@Override
	public final float getCenterY(){
		return actor.getY();
	}

	@Override public final void createAnimation() {
		animation = GameAssets.spines().getSkeleton("game/eleSmallDoor");
		animation.stateData.setDefaultMix(0.2f);
		animation.setAnimation("close2", true);
	}
}
