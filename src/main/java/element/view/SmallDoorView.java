/*
 * Draws a door start block as its image, a door animation anchored at the bottom center of the
 * cell and, while keys remain, a key count label above it.
 */
package element.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import app.board.Element;
import app.match3.element.DoorStartBlock;
import widget.SpineActor;
import effects.EffectPlayer;
import assets.GameAssets;

final public class SmallDoorView extends BaseElementView {
	public final DoorStartBlock door;
	public final SpineActor doorAnimation;
	public final Label numberLabel;

	public SmallDoorView(Element actor) {
		super(actor);
		door = (DoorStartBlock) actor;
		doorAnimation = GameAssets.spines().getSpineActor("game/eleSmallDoor");
		doorAnimation.setAnimation("close", true);
		numberLabel = (Label) EffectPlayer.create(FntLabel.class, "smallDoorInElementNumLabel");

		// The open animation is chosen only here, from the key count at construction; drawing
		// never switches it later.
		if (door.keyCount == 0) {
			doorAnimation.setAnimation("open", true);
		}
	}

	@Override public final void drawBackground(Batch batch, float parentAlpha) {
		drawRegion(batch, imageRegion);

		doorAnimation.setPosition(actor.getX() + actor.getWidth() / 2, actor.getY());
		doorAnimation.draw(batch, parentAlpha);

		if (door.keyCount > 0) {
			numberLabel.setText("" + door.keyCount);
			// Centers the label horizontally and places it 48 units above the element's bottom;
			// for example, keyCount 3 shows "3".
			numberLabel.setPosition(actor.getX(1) - numberLabel.getWidth() / 2, actor.getY() + 48);
			numberLabel.draw(batch, parentAlpha);
		}
	}

}
