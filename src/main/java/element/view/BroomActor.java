/*
 * Shows a divider-block cell as a looping idle broom skeleton, built by the ElementActor
 * constructor through createAnimation.
 */
package element.view;

import app.board.Element;
import app.match3.element.DividerBlock;

import assets.GameAssets;

public final class BroomActor extends ElementActor {

    public BroomActor(Element actor) {
        super(actor);

        // The cast makes sure the element is a divider block
        DividerBlock block  = (DividerBlock) actor;
    }

    @Override
    public final void createAnimation() {
        // Runs from the superclass constructor, before this class's constructor body, so it must
        // not read fields of this class.
        animation = GameAssets.spineFactory().loadAnimation("game/eleBroom");
        animation.stateData.setDefaultMix(0.2f);
        animation.setAnimation("idle",true);
    }
}
