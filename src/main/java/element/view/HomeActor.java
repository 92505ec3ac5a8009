/*
 * Shows a looping idle home skeleton at 0.9 scale, anchored at the middle of the element's bottom
 * edge by overriding getCenterY.
 */
package element.view;

import app.board.Element;

import assets.GameAssets;

public final class HomeActor extends ElementActor {

    public HomeActor(Element actor) {
        super(actor);
    }

    @Override
    public final float getCenterY() {
        Element actor = this.actor;
        return actor.getY();
    }

    @Override
    public final void createAnimation() {
        animation = GameAssets.spineFactory().loadAnimation("game/eleHome", 0.9f);
        animation.stateData.setDefaultMix(0.2f);
        animation.setAnimation("idle",true);
    }


}
