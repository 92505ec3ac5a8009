/*
 * Shows the element as the looping idle animation of the eleSame skeleton, with 0.2-second blends
 * between animations.
 */
package element.view;

import app.board.Element;
import assets.GameAssets;

final public class SameView extends ElementActor {
	public SameView(Element element) {
		super(element);
	}

	@Override public final void createAnimation() {
		animation = GameAssets.spines().getSkeleton("game/eleSame");
		animation.stateData.setDefaultMix(0.2f);
		animation.setAnimation("idle", true);
	}
}
