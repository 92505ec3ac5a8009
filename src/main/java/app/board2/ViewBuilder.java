package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import widget.ButtonActor;

/** The fields hold either bound actors or builder values, depending on how the instance is used. */
public final class ViewBuilder {
	/**
	 * An instance is used either for bind, which fills the fields with actors, or as a builder
	 * whose setters fill them with module values. Do not mix the two uses on one instance.
	 */
	public Object close;
	public Object buy;
	public Object coin;
	public Object decr, incr;
	public Object numLabel;
	/**
	 * The bound actors by role: minusButton is decr, plusButton incr, countLabel numLabel and
	 * buyButton buy.
	 */
	public Actor minusButton, plusButton, countLabel, buyButton;

	public ViewBuilder() {
	}

	public final void bindActors(Group group) {
		bind(group);
		minusButton = (Actor) decr;
		plusButton = (Actor) incr;
		countLabel = (Actor) numLabel;
		buyButton = (Actor) buy;
	}

	/**
	 * Overwrites every field with actors, which replaces any builder values already set.
	 */
	public final void bind(Group group) {
		numLabel = (Label) group.findActor("numLabel");
		coin = (Image) group.findActor("coin");
		close = (ImageButton) group.findActor("close");
		decr = (ImageButton) group.findActor("decr");
		incr = (ImageButton) group.findActor("incr");
		buy = (ButtonActor) group.findActor("buy");
	}
}
